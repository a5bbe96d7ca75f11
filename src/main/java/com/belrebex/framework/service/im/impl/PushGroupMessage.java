package com.belrebex.framework.service.im.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.a.group.callback.GroupChatNotifyCallback;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.event.ConversationUpdateEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.framework.vo.im.MessageVo;

import de.greenrobot.event.EventBus;

/**
 * Takes the group chat messages the server pushes: each is stored, then put into its group's
 * conversation, which is the open one (message shown at once) or gains an unread message. The
 * pushed veri field carries the group id, as extId does in a fetched ChatMessage.
 */
public class PushGroupMessage extends GroupChatNotifyCallback {

    @Override
    protected void notifyMsg(long mid, String from, int type, byte[] content, boolean is_multi_receiver, long time,
                             long veri) {
        final MessageVo message = MessageVo.getMsgByType(type, content);
        if (message == null) {
            return;
        }
        message.messageId = mid;
        message.sendId = from;
        message.sendTime = time;
        message.cid = String.valueOf(veri);
        DatabaseManager.getInstance().getGroupMessageManager().refresh(message);
        AppRuntime.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ConversationManager manager = (ConversationManager) ServiceManager.getInstance().getConversationManager();
                ConversationImpl conversation = (ConversationImpl) manager.getConversation(message.cid);
                if (conversation == null) {
                    conversation = new ConversationImpl();
                    conversation.setCid(message.cid);
                    conversation.setConversationType(ConversationManager.TYPE_GROUP);
                    GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(message.cid));
                    if (group != null) {
                        conversation.setFromGroup(group);
                    }
                }
                conversation.setLastMessage(message);
                conversation.setLastModifyTime(message.sendTime);
                String currentCid = manager.getCurrentCid();
                if (!TextUtils.isEmpty(currentCid) && currentCid.equals(message.cid)) {
                    conversation.addPushMsg(message);
                } else {
                    conversation.setUnreadCount(conversation.getUnreadCount() + 1);
                    ConversationUpdateEvent event = new ConversationUpdateEvent();
                    event.type = 2;
                    event.message = message;
                    event.name = conversation.getName();
                    event.unreadCount = conversation.getUnreadCount();
                    event.isAt = conversation.isAt();
                    EventBus.getDefault().post(event);
                }
                manager.refreshGroup(conversation, new ConversationGroupEvent(conversation.getCid()));
                DatabaseManager.getInstance().getConversationManager().refresh(conversation);
            }
        });
    }
}
