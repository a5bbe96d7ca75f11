/*
 * Pairs a name with a list of chat messages; the list starts empty, and setMessages stores the
 * caller's list itself rather than a copy.
 */
package com.belrebex.qoffice.biz.im.model;

import com.belrebex.framework.vo.im.MessageVo;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageHolder {

    private String name ;
    private List<MessageVo> messages = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MessageVo> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageVo> messages) {
        this.messages = messages;
    }
}
