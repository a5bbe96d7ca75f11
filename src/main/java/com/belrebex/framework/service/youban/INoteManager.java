package com.belrebex.framework.service.youban;

import com.belrebex.framework.vo.youban.NoteVo;

import java.util.Map;

/**
 * The notes (important events) of the Task service: the notes held by id, their state, and the
 * unread counts of new notes and of new replies.
 */
public interface INoteManager {

    /**
     * Sets the state of the held and stored note taskId, e.g. "closed".
     */
    void updateNoteListStateById(long taskId, String state);

    /**
     * type is NoteUnreadType.UNREAD_NOTE or UNREAD_REPLAY.
     */
    int getUnreadCountsByType(int type);

    /**
     * replace sets the count to counts, else counts is added; never below 0. notify posts the
     * change to the screens.
     */
    void updateUnreadCountsByType(int type, boolean replace, int counts, boolean notify);

    /**
     * The held note, else the stored one, or null.
     */
    NoteVo getNoteFromMDById(long taskId);

    /**
     * The held note, or null.
     */
    NoteVo getNoteListVoFromMapByKey(long taskId);

    Map<Long, NoteVo> getNoteMap();
}
