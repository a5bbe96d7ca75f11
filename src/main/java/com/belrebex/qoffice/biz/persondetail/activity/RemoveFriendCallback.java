/*
 * Result of the remove-friend request that ConfirmDialogListener starts. Success and failure both
 * hide the progress dialog and dismiss the confirmation dialog, but only success calls
 * onFriendRemoved on the activity. Progress updates are ignored, and the error code and message
 * are not shown.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.framework.service.ApiCallback;

class RemoveFriendCallback implements ApiCallback {
    final ConfirmDialogListener parent;

    RemoveFriendCallback(ConfirmDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDataReceived(Object data) {
        onRemoveResult((Void) data);
    }

    public void onRemoveResult(Void data) {
        this.parent.parent.activity.hideProgressDialog();
        if (this.parent.parent.activity.dialog != null)
            this.parent.parent.activity.dialog.dismiss();
        this.parent.parent.activity.onFriendRemoved();
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        this.parent.parent.activity.hideProgressDialog();
        if (this.parent.parent.activity.dialog != null)
            this.parent.parent.activity.dialog.dismiss();
    }
}
