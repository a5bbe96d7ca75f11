package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.framework.service.ApiCallback;

/**
 * Ends a remove-friend request: it always hides the progress dialog and the confirm dialog.
 */
class RemoveFriendCallback implements ApiCallback {
    final ConfirmDialogListener parent;

    RemoveFriendCallback(ConfirmDialogListener paramConfirmDialogListener) {
        this.parent = paramConfirmDialogListener;
    }

    @Override
    public void onDataReceived(Object paramObject) {
        onRemoveResult((Void) paramObject);
    }

    public void onRemoveResult(Void paramVoid) {
        this.parent.parent.activity.hideProgressDialog();
        if (this.parent.parent.activity.dialog != null)
            this.parent.parent.activity.dialog.dismiss();
        // The screen is told about the removal only on success; onException just closes the
        // dialogs.
        this.parent.parent.activity.onFriendRemoved();
    }

    @Override
    public void onProgress(Object paramObject, int paramInt) {
    }

    @Override
    public void onException(int paramInt, String paramString) {
        this.parent.parent.activity.hideProgressDialog();
        if (this.parent.parent.activity.dialog != null)
            this.parent.parent.activity.dialog.dismiss();
    }
}
