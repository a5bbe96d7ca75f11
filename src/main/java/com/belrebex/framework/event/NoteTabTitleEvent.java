package com.belrebex.framework.event;

/**
 * A note tab title is to change; type names the tab.
 */
public class NoteTabTitleEvent {
    public int type;

    /**
     * Any int is accepted; the value names the tab whose title changes.
     */
    public NoteTabTitleEvent(int type) {
        this.type = type;
    }
}
