package com.belrebex.framework.event;

import com.belrebex.framework.vo.im.MessageVo;

import java.util.List;

/**
 * The messages of a conversation changed; the flags say why, so the chat screen knows how to scroll.
 */
public class ConversationEvent {
    public String cid;
    public List<MessageVo> messages;
    public int unreadCount;
    public int errorCode;
    /**
     * Flags start false and counts 0; a sender sets only the ones that describe this change.
     */
    public boolean isInitLoaded;
    public boolean isHistoryLoaded;
    public int historyCount;
    public boolean isForceRefresh;
}
