/*
 * Sends a tap on the search screen's back control to the activity's normal back handling, as the
 * system back key does.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {

    final MailSearchActivity activity;

    SearchBackClickListener(MailSearchActivity mailSearchActivity) {
        activity = mailSearchActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
