/*
 * Sends a tap on the wait-send screen's back control to the activity's normal back handling, as
 * the system back key does.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

class WaitSendBackClickListener implements View.OnClickListener {

    final MailWaitSendListActivity activity;

    WaitSendBackClickListener(MailWaitSendListActivity mailWaitSendListActivity) {
        activity = mailWaitSendListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
