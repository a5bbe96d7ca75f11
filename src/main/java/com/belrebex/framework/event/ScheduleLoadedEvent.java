package com.belrebex.framework.event;

/**
 * The schedules of a month were loaded into the shared list.
 */
public class ScheduleLoadedEvent {
    public String key;

    /**
     * key is stored as given, without a null check.
     */
    public ScheduleLoadedEvent(String key) {
        this.key = key;
    }
}
