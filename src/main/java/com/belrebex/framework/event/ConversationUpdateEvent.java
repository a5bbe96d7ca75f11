package com.belrebex.framework.event;

import com.belrebex.framework.vo.im.MessageVo;

/**
 * A conversation got a message or was read.
 */
public class ConversationUpdateEvent {
    /**
     * There is no constructor; unset fields keep Java defaults: null, 0 or false.
     */
    public String conversationId;
    public int type;
    public String name;
    public MessageVo message;
    public int unreadCount;
    public boolean isAt;
    public boolean isSecurity;
    public boolean refresh;
}
