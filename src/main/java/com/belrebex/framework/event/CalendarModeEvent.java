package com.belrebex.framework.event;

/**
 * The schedule calendar switched between month and week.
 */
public class CalendarModeEvent {
    public int mode;

    /**
     * Any int is accepted as mode and passed on unchanged.
     */
    public CalendarModeEvent(int mode) {
        this.mode = mode;
    }
}
