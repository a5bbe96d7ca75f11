/*
 * Holds a MainActivity so the dialog's confirm callback can reach its context and string resources
 * when it builds the web view.
 */
package com.belrebex.qoffice.biz.main;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.FirstInDialog;
import com.belrebex.uban.R;

/**
 * Opens the mail help page once the user confirms the dialog.
 */
class MailHelpConfirmListener implements FirstInDialog.FirstInConfirmCallback {
    final MainActivity activity;

    MailHelpConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Passes the activity's mainContext rather than the activity itself, with the page title
        // read from R.string.chat_mail.
        CommonWebViewActivity.startWithTitle(activity.mainContext,
                "http://video.cdn.example/FAQ/help/umail.html",
                activity.getString(R.string.chat_mail));
    }
}
