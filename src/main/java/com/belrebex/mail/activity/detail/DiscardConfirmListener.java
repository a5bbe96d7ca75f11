/*
 * Confirm callback that discards the compose screen's changes and then finishes it. discardChanges
 * runs first, while the activity is still alive.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class DiscardConfirmListener implements CommonDialog.CommonConfirmCallback {
    final MailWriteActivity activity;

    DiscardConfirmListener(MailWriteActivity activity) {
        this.activity = activity;
    }

    public void onConfirm() {
        this.activity.discardChanges();
        this.activity.finish();
    }
}
