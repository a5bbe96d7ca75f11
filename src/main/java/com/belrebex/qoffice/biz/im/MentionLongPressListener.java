package com.belrebex.qoffice.biz.im;

import android.view.View;

import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.im.model.ItemInfo;

/**
 * A long press on a sender's avatar in a group chat mentions that sender: "@name " is added to the
 * input and the sender to the mentioned members, once per sender.
 */
class MentionLongPressListener implements View.OnLongClickListener {

    final ChatDetailActivity activity;

    MentionLongPressListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        MessageVo vo = (MessageVo) v.getTag();
        // Own messages and non-group chats give no mention. Returning false leaves the long press
        // unconsumed.
        if (vo == null || activity.conversationType != 2 || vo.sendId.equals(activity.currentUserId)) {
            return false;
        }
        for (ItemInfo member : activity.atMembers) {
            if (member.userId.equals(vo.sendId)) {
                // The sender is already mentioned, so the press is consumed and nothing is added.
                return true;
            }
        }
        ItemInfo info = new ItemInfo();
        info.userId = vo.sendId;
        info.displayText = "@" + vo.name + " ";
        StringBuilder sb = new StringBuilder(activity.inputText.getText().toString());
        info.startIndex = sb.length();
        sb.append(info.displayText);
        // endIndex is inclusive. For input "hi" and name "Ann", the text "@Ann " spans 2 to 6.
        info.endIndex = sb.length() - 1;
        activity.atMembers.add(info);
        activity.inputText.setText(sb.toString());
        activity.inputText.setSelection(sb.length());
        return true;
    }

}
