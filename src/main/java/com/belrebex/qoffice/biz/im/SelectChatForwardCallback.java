/*
 * Looks up the target conversation by the forward dialog's group id. If no conversation is found,
 * nothing is sent and no toast shows. The picker still returns RESULT_OK and closes either way.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.text.TextUtils;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.qoffice.widget.dialog.ForwardGroupDialog;
import com.belrebex.uban.R;

/**
 * Forwards the shared link into the chosen conversation, followed by the note as a text message
 * when one was written, and closes the picker.
 */
class SelectChatForwardCallback implements ForwardGroupDialog.OnForwardListener {

    final SelectChatActivity activity;

    SelectChatForwardCallback(SelectChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForward(String note) {
        IConversation conversation = ServiceManager.getInstance().getConversationManager()
                .getConversation(activity.forwardDialog.getGroupId());
        if (conversation != null) {
            conversation.forwardMessage(activity.message, false);
            // The note goes as a separate text message sent after the forward. An empty or null
            // note sends nothing extra.
            if (!TextUtils.isEmpty(note)) {
                conversation.sendTxtMsg(note, null, false);
            }
            ToastUtils.showToast(activity, activity.getString(R.string.share_success));
        }
        // RESULT_OK is set whether or not the conversation was found.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
