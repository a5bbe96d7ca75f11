package com.belrebex.framework.event;

/**
 * A cloud disk directory list was refreshed; loading says whether it is still loading.
 */
public class DiskRefreshEvent {
    public boolean loading;

    /**
     * Each call makes a new event, so no event is shared between posts.
     */
    public static DiskRefreshEvent create(boolean loading) {
        DiskRefreshEvent event = new DiskRefreshEvent();
        event.loading = loading;
        return event;
    }
}
