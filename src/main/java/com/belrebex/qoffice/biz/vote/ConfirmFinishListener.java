/*
 * Confirm callback for a CommonDialog that closes ActCreateNewVote by calling its finish.
 */
package com.belrebex.qoffice.biz.vote;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class ConfirmFinishListener implements CommonDialog.CommonConfirmCallback {

    final ActCreateNewVote activity;

    ConfirmFinishListener(ActCreateNewVote activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
