package com.belrebex.qoffice.biz.im;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

/**
 * Confirming destroys the group for its creator and leaves it for anyone else.
 */
class GroupExitConfirmListener implements CommonDialog.CommonConfirmCallback {

    final GroupChatDetailActivity activity;

    GroupExitConfirmListener(GroupChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // destroyOrQuitGroup decides between destroying and leaving, not this listener.
        activity.destroyOrQuitGroup();
    }

}
