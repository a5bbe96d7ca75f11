/*
 * Dialog confirm callback: confirming the dialog makes the chat activity destroy its conversation
 * group, and nothing else runs here.
 */
package com.belrebex.qoffice.biz.im;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class ConfirmSendListener implements CommonDialog.CommonConfirmCallback {

    final ChatDetailActivity activity;

    ConfirmSendListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.destroyConversationGroup();
    }

}
