/*
 * Confirm callback for a dialog on the friends search screen; it holds that activity, and its
 * onConfirm takes no action.
 */
package com.belrebex.qoffice.biz.friends;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class FriendsSearchConfirmListener implements CommonDialog.CommonConfirmCallback {
    final FriendsSearchActivity activity;

    FriendsSearchConfirmListener(FriendsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
