package com.belrebex.qoffice.biz.note.data;

/**
 * The kinds of unread counts the note manager keeps: new notes received, and new replies to notes.
 */
public final class NoteUnreadType {
    /**
     * These are two separate counts, so the values must stay distinct.
     */
    public static final int UNREAD_NOTE = 1;
    public static final int UNREAD_REPLAY = 2;

    private NoteUnreadType() {
    }
}
