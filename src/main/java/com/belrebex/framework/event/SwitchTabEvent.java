package com.belrebex.framework.event;

/**
 * A tab is to be selected.
 */
public class SwitchTabEvent {
    public int position;

    /**
     * position is a tab index and is not range-checked here.
     */
    public SwitchTabEvent(int position) {
        this.position = position;
    }
}
