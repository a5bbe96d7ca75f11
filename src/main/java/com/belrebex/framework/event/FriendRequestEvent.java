package com.belrebex.framework.event;

/**
 * A friend request arrived.
 */
public class FriendRequestEvent {
    /**
     * There is no constructor, so message is null unless the sender sets it.
     */
    public String message;
}
