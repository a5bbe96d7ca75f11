package com.belrebex.framework.event;

/**
 * The friend list changed.
 */
public class FriendChangeEvent {
}
