package com.belrebex.framework.event;

/**
 * An attachment download or save, by its key, reached a state.
 */
public class AttachmentDownloadEvent {
    public String key;
    public int state;

    /**
     * key ties the state to one attachment; state is stored unchecked.
     */
    public AttachmentDownloadEvent(String key, int state) {
        this.key = key;
        this.state = state;
    }
}
