/*
 * Confirm handler for MyGroupActivity's group info dialog. With isSend set it forwards the
 * activity's message into the group's conversation and shows a toast; otherwise it opens the group
 * chat screen with that message. Either way it sets RESULT_OK and finishes.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class MyGroupConfirmListener implements CommonDialog.CommonConfirmCallback {

    final MyGroupActivity activity;

    MyGroupConfirmListener(MyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.isSend) {
            ConversationImpl conversationImpl = (ConversationImpl) ServiceManager.getInstance().getConversationManager().getConversation(activity.groupInfoDialog.getAvatarKey());
            if (conversationImpl == null) {
                // When no conversation is cached, the new one is filled from selectedGroup rather
                // than from the dialog's key and name.
                conversationImpl = new ConversationImpl();
                conversationImpl.setFromGroup(activity.selectedGroup);
            }
            conversationImpl.forwardMessage(activity.forwardMessage, false);
            ToastUtils.showToast(activity, activity.getString(R.string.send_success));
        } else {
            // Type 2 is passed here, where ForwardConfirmListener passes 1.
            ChatDetailActivity.start(activity, activity.groupInfoDialog.getAvatarKey(),activity.groupInfoDialog.getName(), 2, activity.forwardMessage, activity.fromOutside);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
