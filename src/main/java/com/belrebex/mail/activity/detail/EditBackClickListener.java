/*
 * Sends a tap on the edit screen's back control to the activity's normal back handling, the same
 * path the system back key takes.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

class EditBackClickListener implements View.OnClickListener {

    final MailListEditActivity activity;

    EditBackClickListener(MailListEditActivity mailListEditActivity) {
        activity = mailListEditActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
