package com.belrebex.framework.event;

/**
 * A cloud disk list is to be refreshed.
 */
public class RefreshEvent {
    /**
     * Both start at 0; errorCode stays 0 unless the sender sets it.
     */
    public int type;
    public int errorCode;
}
