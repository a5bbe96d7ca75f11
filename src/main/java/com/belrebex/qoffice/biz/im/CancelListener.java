/*
 * Dialog cancel callback: cancelling the dialog makes the chat activity hide its call actions, and
 * nothing else.
 */
package com.belrebex.qoffice.biz.im;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class CancelListener implements CommonDialog.CommonCancelCallback {

    final ChatDetailActivity activity;

    CancelListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.hideCallActions();
    }

}
