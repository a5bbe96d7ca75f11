package com.belrebex.framework.event;

/**
 * The note list changed.
 */
public class NoteListChangedEvent {
}
