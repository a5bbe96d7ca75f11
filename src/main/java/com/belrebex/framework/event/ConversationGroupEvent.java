/*
 * Describes a change to the conversation whose id the constructor takes. Every other public field
 * stays false or null unless the sender sets it.
 */
package com.belrebex.framework.event;

import com.belrebex.framework.vo.im.GroupMemberVo;

import java.util.List;

/**
 * A conversation or its group changed.
 */
public class ConversationGroupEvent {
    public String conversationId;
    public boolean nameChanged;
    public boolean backgroundChanged;
    public String userId;
    public String removedUid;
    public List<GroupMemberVo> addedMembers;
    public boolean exited;
    public boolean dissolved;
    public boolean skipRefresh;

    public ConversationGroupEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
