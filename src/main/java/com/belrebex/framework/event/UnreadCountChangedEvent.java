package com.belrebex.framework.event;

/**
 * The unread count changed.
 */
public class UnreadCountChangedEvent {
}
