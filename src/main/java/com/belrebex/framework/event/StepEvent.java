package com.belrebex.framework.event;

/**
 * The pedometer counted steps.
 */
public class StepEvent {
    public int step;

    /**
     * The count is stored unchecked; any int, zero included, is accepted.
     */
    public StepEvent(int step) {
        this.step = step;
    }
}
