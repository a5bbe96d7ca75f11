/*
 * Dialog confirm callback that runs ClearCacheActivity.clearAllChats. Chats are wiped only when
 * the prompt's confirm action fires.
 */
package com.belrebex.qoffice.biz.setting.activity;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class ClearChatConfirmListener implements CommonDialog.CommonConfirmCallback {

    final ClearCacheActivity activity;

    ClearChatConfirmListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.clearAllChats();
    }
}
