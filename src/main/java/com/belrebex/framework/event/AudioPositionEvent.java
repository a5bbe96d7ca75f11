package com.belrebex.framework.event;

/**
 * The voice message at position finished playing.
 */
public class AudioPositionEvent {
    /**
     * There is no constructor, so position stays 0 unless the sender sets it.
     */
    public int position;
}
