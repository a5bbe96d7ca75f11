package com.belrebex.qoffice.biz.im;

import android.app.Activity;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

/**
 * Confirms the conversation chosen in the list: with "isSend" the message is forwarded into it at
 * once, otherwise the chat opens with the message attached. The picker closes with RESULT_OK.
 */
class ForwardConfirmListener implements CommonDialog.CommonConfirmCallback {

    final SelectChatActivity activity;

    ForwardConfirmListener(SelectChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The dialog's avatar key is the id of the chosen conversation.
        String cid = activity.chatDialog.getAvatarKey();
        if (activity.isSend) {
            IConversation conversation = ServiceManager.getInstance().getConversationManager().getConversation(cid);
            // An unknown conversation is skipped quietly, with no forward and no toast.
            if (conversation != null) {
                conversation.forwardMessage(activity.message, false);
                ToastUtils.showToast(activity, activity.getString(R.string.send_success));
            }
        } else {
            ChatDetailActivity.start(activity, cid, activity.chatDialog.getName(), activity.chatDialog.getType(),
                    activity.message, activity.fromOutside);
        }
        // RESULT_OK is set in every case, including when the conversation was not found.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
