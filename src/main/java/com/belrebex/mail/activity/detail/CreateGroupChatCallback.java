/*
 * Handles the reply to a group-chat creation request made from the member selection screen. On
 * success it opens the chat. On an exception it runs the base handling and hides the progress
 * dialog, and the selection screen stays open.
 */
package com.belrebex.mail.activity.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;

class CreateGroupChatCallback extends ContextApiCallback {

    final MailSelectMemberActivity activity;

    CreateGroupChatCallback(MailSelectMemberActivity mailSelectMemberActivity, Context context) {
        super(context);
        activity = mailSelectMemberActivity;
    }

    @Override
    public void onDataSuccess(Object value) {
        openChat((String) value);
    }

    /**
     * The static shareVo is stored on ChatDetailActivity before the chat is started with type 2.
     * The selection screen is finished after the start call.
     */
    public void openChat(String cids) {
        activity.hideProgressDialog();
        ChatDetailActivity.sharedMailShare = MailSelectMemberActivity.shareVo;
        ChatDetailActivity.startByType(activity, cids, 2);
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
