package com.belrebex.framework.event;

/**
 * The user is logged out; message says why.
 */
public class LogoutEvent {
    /**
     * There is no constructor, so message may be null.
     */
    public String message;
}
