package com.belrebex.framework.event;

/**
 * The connection to the server was made or lost.
 */
public class LoginStateEvent {
    public boolean connected;

    /**
     * Each call makes a new event; false means the connection was lost.
     */
    public static LoginStateEvent create(boolean connected) {
        LoginStateEvent event = new LoginStateEvent();
        event.connected = connected;
        return event;
    }
}
