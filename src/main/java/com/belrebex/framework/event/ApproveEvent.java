/*
 * Carries the id and content of a new approval, both set by the constructor.
 */
package com.belrebex.framework.event;

/**
 * A new approval arrived.
 */
public class ApproveEvent {
    public long approveId;
    public String content;

    public ApproveEvent(long approveId, String content) {
        this.approveId = approveId;
        this.content = content;
    }
}
