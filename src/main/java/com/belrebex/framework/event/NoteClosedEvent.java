package com.belrebex.framework.event;

/**
 * A note was closed or changed.
 */
public class NoteClosedEvent {
}
