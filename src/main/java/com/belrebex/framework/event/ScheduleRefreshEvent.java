package com.belrebex.framework.event;

/**
 * The schedules of a month changed.
 */
public class ScheduleRefreshEvent {
    public String month;

    /**
     * month is stored as a string, unchecked, in whatever format the sender uses.
     */
    public ScheduleRefreshEvent(String month) {
        this.month = month;
    }
}
