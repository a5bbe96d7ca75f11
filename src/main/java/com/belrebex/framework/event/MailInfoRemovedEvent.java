package com.belrebex.framework.event;

/**
 * The mail schedule with this mail info JSON was removed.
 */
public class MailInfoRemovedEvent {
    /**
     * The JSON string as given; null unless the sender sets it.
     */
    public String mailInfoJson;
}
