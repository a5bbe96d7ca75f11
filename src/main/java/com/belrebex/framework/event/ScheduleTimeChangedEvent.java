/*
 * Carries the new date and time of a schedule, as text, to subscribers.
 */
package com.belrebex.framework.event;

/**
 * A schedule time changed.
 */
public class ScheduleTimeChangedEvent {
    public String dateTime;

    public ScheduleTimeChangedEvent(String dateTime) {
        this.dateTime = dateTime;
    }
}
