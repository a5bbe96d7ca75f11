/*
 * When the forward dialog is confirmed, forwards the activity's pending message into the selected
 * group's conversation. It then sends the typed note, if any, and shows a success dialog whose
 * choices are handled by ForwardResultListener.
 */
package com.belrebex.qoffice.biz.contacts;

import android.text.TextUtils;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.qoffice.widget.dialog.ForwardGroupDialog;
import com.belrebex.qoffice.widget.dialog.ShareSuccessDialog;

class ForwardListener implements ForwardGroupDialog.OnForwardListener {
    final MyGroupActivity activity;

    ForwardListener(MyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForward(String message) {
        // An existing conversation is looked up by the group's cid as a string. If none exists,
        // one is built from the group itself, so forwarding also works for a group with no chat
        // yet.
        ConversationImpl conversationImpl = (ConversationImpl) ServiceManager.getInstance().getConversationManager()
                .getConversation(String.valueOf(activity.selectedGroup.cid));
        if (conversationImpl == null) {
            conversationImpl = new ConversationImpl();
            conversationImpl.setFromGroup(activity.selectedGroup);
        }
        // The forwarded message goes first and the note second, so in the chat the note follows
        // the content it refers to.
        conversationImpl.forwardMessage(activity.forwardMessage, false);
        // A null or empty note sends nothing extra.
        if (!TextUtils.isEmpty(message)) {
            conversationImpl.sendTxtMsg(message, null, false);
        }
        ShareSuccessDialog dialog = new ShareSuccessDialog(activity, new ForwardResultListener(this), activity.forwardMessage.getAssistant().getFrom());
        dialog.show();
    }
}
