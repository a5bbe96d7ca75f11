/*
 * Abstract base for incoming message rows, adding a sender avatar and a name to BaseMessageHolder.
 * Subclasses call initViews from createView and call super.bindMessage before binding their own
 * content. bindMessage draws the avatar, with a fixed icon for sender "10001", and hides or fills
 * the name by chat type. onClick opens the sender's person detail when the avatar is tapped.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

public abstract class ReceivedMessageView extends BaseMessageHolder {

    protected TextView nameView;
    protected AvatarImageView avatarView;

    public ReceivedMessageView(Context context) {
        super(context);
    }

    /**
     * Must be called from a subclass's createView before any bind, since bindMessage and onClick
     * use the views found here.
     */
    protected void initViews(View view) {
        bindBaseViews(view);
        avatarView = (AvatarImageView) view.findViewById(R.id.receive_avatar);
        avatarView.setOnClickListener(this);
        // A long press on the avatar goes to rightClickListener, not to the longClickListener used
        // for message bodies.
        avatarView.setOnLongClickListener(rightClickListener);
        nameView = (TextView) view.findViewById(R.id.chat_receive_name);
    }


    @Override
    protected void bindMessage(int position, MessageVo message) {
        avatarView.setTextSize(10);
        // the assistant account gets its own icon instead of a name avatar
        if (message.sendId.equals("10001")) {
            avatarView.showIcon(context.getResources().getColor(R.color.conversation_assistant), R.drawable.xx_chat_assistant);
        } else {
            avatarView.showAvatar(message.name, message.sendId);
        }
        // onClick reads this tag back to learn which message's sender was tapped.
        avatarView.setTag(message);
        // single chat: the sender's name is not shown
        if (chatType == 1) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(message.name);
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; only the avatar case is added here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.receive_avatar:
                MessageVo message = (MessageVo) v.getTag();
                // Nothing opens if there is no tag, if the holder is in secure mode, or if the
                // conversation manager reports the sender as a system account.
                if (message != null && !secure && !ServiceManager.getInstance().getConversationManager().isSystem(
                        message.sendId)) {
                    // Single chats open the profile with the contacts source. Other chats need the
                    // conversation to look up its name, and open nothing if the conversation is
                    // not found.
                    if (chatType == 1) {
                        PersonDetailActivity.start(
                                context, message.name, "" + message.sendId, "", SourceEnum.SOURCE_CONTACTS);
                    } else {
                        IConversation conversation = ServiceManager.getInstance().getConversationManager().getConversation(
                                message.cid);
                        if (conversation != null) {
                            PersonDetailActivity.start(
                                    context, message.name, "" + message.sendId, "", SourceEnum.SOURCE_TRIB,
                                    conversation.getName());
                        }
                    }
                }
                break;
        }
    }
}
