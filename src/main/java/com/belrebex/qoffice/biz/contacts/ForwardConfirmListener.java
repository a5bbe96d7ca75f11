/*
 * Confirm handler for forwarding a message to one person picked in the selection activity. The
 * target key and name come from the activity's confirm dialog, so that dialog must be filled
 * before confirming. If the launching intent has isSend set, the message goes directly through the
 * person's conversation and a toast is shown; otherwise the chat detail screen opens with the
 * message. Both paths set RESULT_OK and finish the activity.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class ForwardConfirmListener implements CommonDialog.CommonConfirmCallback {

    final SelectPersonActivity activity;
    final ForwardMessageVo        forwardMessage;

    ForwardConfirmListener(SelectPersonActivity activity, ForwardMessageVo messageVo) {
        this.activity = activity;
        this.forwardMessage = messageVo;
    }

    @Override
    public void onConfirm() {
        if (activity.getIntent().getBooleanExtra("isSend", false)) {
            ConversationImpl conversationImpl = (ConversationImpl) ServiceManager.getInstance().getConversationManager().getConversation(activity.confirmDialog.getAvatarKey());

            // If no conversation is cached for the key, a new one is built from the dialog's key
            // and name, so forwarding still has a target.
            if (conversationImpl == null) {
                conversationImpl = new ConversationImpl();
                conversationImpl.setCid(activity.confirmDialog.getAvatarKey());
                conversationImpl.setName(activity.confirmDialog.getName());
                // Type 1 is used here, while MyGroupConfirmListener opens chats with type 2.
                conversationImpl.setConversationType(1);
            }
            conversationImpl.forwardMessage(forwardMessage, false);
            ToastUtils.showToast(activity, activity.getString(R.string.send_success));
        } else {
            // Only for selectType 15 is the static shared mail copied to the chat screen; this
            // happens before the screen is started.
            if (activity.selectType == 15) {
                ChatDetailActivity.sharedMailShare = SelectPersonActivity.sharedMail;
            }
            ChatDetailActivity.start(activity,
                    activity.confirmDialog.getAvatarKey(),
                    activity.confirmDialog.getName(),
                    1,
                    forwardMessage,
                    activity.fromOutside);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
