/*
 * Confirm handler for the PasswordDialog that PasswordCallback creates; confirming finishes the
 * activity that callback holds.
 */
package com.belrebex.qoffice.biz.envelope;

import com.belrebex.qoffice.widget.dialog.PasswordDialog;

class FinishDialogListener implements PasswordDialog.ConfirmCallback {
    final PasswordCallback parent;

    FinishDialogListener(PasswordCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.activity.finish();
    }
}
