package com.belrebex.mail.activity.detail;

import android.view.View;

/**
 * The search screen's back button: leaves edit mode first, as the back key does.
 */
class Back implements View.OnClickListener {
    private final MailSearchActivity activity;

    Back(MailSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed gives the button and the back key one shared path.
        activity.onBackPressed();
    }
}
