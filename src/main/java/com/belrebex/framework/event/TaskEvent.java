/*
 * Bundles a pushed note's id, text, organisation, reminder name and send time with a kind code;
 * the constructor sets every field in declaration order.
 */
package com.belrebex.framework.event;

/**
 * A note (task) event was pushed; eventType says which.
 */
public class TaskEvent {
    public long taskId;
    public String content;
    public long orgId;
    public String remindName;
    public String sendTime;
    public int eventType;

    public TaskEvent(long taskId, String content, long orgId, String remindName, String sendTime, int eventType) {
        this.taskId = taskId;
        this.content = content;
        this.orgId = orgId;
        this.remindName = remindName;
        this.sendTime = sendTime;
        this.eventType = eventType;
    }
}
