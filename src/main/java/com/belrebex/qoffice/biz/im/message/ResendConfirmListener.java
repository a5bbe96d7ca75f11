/*
 * Confirm callback for the resend dialog: onConfirm looks up the conversation by the message's cid
 * through ServiceManager and sends the same message object again.
 */
package com.belrebex.qoffice.biz.im.message;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

/**
 * 重发消息确定按钮监听器
 */
class ResendConfirmListener implements CommonDialog.CommonConfirmCallback {

    final MessageViewHolder holder;
    final MessageVo message;

    ResendConfirmListener(MessageViewHolder holder, MessageVo message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        // Confirming does nothing when there is no message or when no conversation is found for
        // its cid.
        if(message != null) {
            IConversation conversation = ServiceManager.getInstance().getConversationManager().getConversation(message.cid);
            if(conversation != null)
                conversation.sendMsg(message);
        }
    }
}
