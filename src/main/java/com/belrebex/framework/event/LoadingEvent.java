package com.belrebex.framework.event;

/**
 * A cloud disk load started or ended; loading says whether it is still loading.
 */
public class LoadingEvent {
    public boolean loading;

    /**
     * Each call makes a new event that carries only the loading flag.
     */
    public static LoadingEvent create(boolean loading) {
        LoadingEvent event = new LoadingEvent();
        event.loading = loading;
        return event;
    }
}
