package com.belrebex.framework.event;

/**
 * A contacts sync ended.
 */
public class ContactsSyncEvent {
    /**
     * Starts false, so a sender must set it on success.
     */
    public boolean success;
}
