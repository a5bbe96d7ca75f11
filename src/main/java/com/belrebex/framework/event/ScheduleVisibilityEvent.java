package com.belrebex.framework.event;

/**
 * The schedule 'today' button is shown or hidden.
 */
public class ScheduleVisibilityEvent {
    public boolean visible;

    /**
     * true shows the 'today' button and false hides it.
     */
    public ScheduleVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
