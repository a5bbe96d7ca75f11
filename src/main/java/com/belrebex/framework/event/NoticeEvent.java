/*
 * Carries the text of one notice to whoever subscribes to this event.
 */
package com.belrebex.framework.event;

/**
 * A notice arrived.
 */
public class NoticeEvent {
    public String content;

    public NoticeEvent(String content) {
        this.content = content;
    }
}
