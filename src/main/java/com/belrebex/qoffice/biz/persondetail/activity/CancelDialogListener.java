/*
 * Cancel action of the remove-friend confirmation dialog: it only dismisses the cached dialog if
 * one exists, leaving both the friendship and the dialog instance in place.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class CancelDialogListener implements CommonDialog.CommonCancelCallback {
    final ActionClickListener parent;

    CancelDialogListener(ActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
        if (this.parent.activity.dialog != null)
            this.parent.activity.dialog.dismiss();
    }
}
