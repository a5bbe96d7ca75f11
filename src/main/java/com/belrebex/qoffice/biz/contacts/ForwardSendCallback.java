/*
 * Listener for the forward-to-group dialog. On confirm it forwards the stored message into the
 * group's conversation, sends the typed text as a separate text message if any, then shows a
 * share-success dialog handled by ForwardDoneCallback. The group id and name are read from the
 * activity's forward dialog.
 */
package com.belrebex.qoffice.biz.contacts;

import android.text.TextUtils;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.qoffice.widget.dialog.ForwardGroupDialog;
import com.belrebex.qoffice.widget.dialog.ShareSuccessDialog;

class ForwardSendCallback implements ForwardGroupDialog.OnForwardListener {

    final SelectPersonActivity activity;
    final ForwardMessageVo        forwardMessage;

    ForwardSendCallback(SelectPersonActivity activity, ForwardMessageVo forwardMessageVo) {
        this.activity = activity;
        this.forwardMessage = forwardMessageVo;
    }

    @Override
    public void onForward(String text) {
        ConversationImpl conversationImpl = (ConversationImpl) ServiceManager.getInstance().getConversationManager().getConversation(activity.forwardDialog.getGroupId());
        // If no conversation is cached, a new one is built from the dialog's group id and name
        // with type 1.
        if (conversationImpl == null) {
            conversationImpl = new ConversationImpl();
            conversationImpl.setCid(activity.forwardDialog.getGroupId());
            conversationImpl.setName(activity.forwardDialog.getGroupName());
            conversationImpl.setConversationType(1);
        }
        conversationImpl.forwardMessage(forwardMessage, false);
        // forwardMessage is called before sendTxtMsg, and an empty or null note sends nothing
        // extra.
        if (!TextUtils.isEmpty(text)) {
            conversationImpl.sendTxtMsg(text, null, false);
        }
        // The success dialog receives the sender read from the message's assistant, via
        // getAssistant().getFrom().
        ShareSuccessDialog shareSuccessDialog = new ShareSuccessDialog(activity, new ForwardDoneCallback(this), forwardMessage.getAssistant().getFrom());
        shareSuccessDialog.show();
    }
}
