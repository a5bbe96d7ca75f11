package com.belrebex.framework.service.youban.impl;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.UnreadCountChangedEvent;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.youban.NoteVo;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the notes by task id over the note table, with the unread counts of new notes (type 1)
 * and of new replies (type 2).
 */
public class NoteManager implements INoteManager {

    private final Map<Long, NoteVo> mNoteMap = new ConcurrentHashMap<>();
    private final int[] mUnreadCounts = new int[3];

    @Override
    public void updateNoteListStateById(long taskId, String state) {
        NoteVo note = getNoteFromMDById(taskId);
        if (note != null) {
            note.noteState = state;
            DatabaseManager.getInstance().getNoteManager().refresh(note);
        }
    }

    @Override
    public synchronized int getUnreadCountsByType(int type) {
        return mUnreadCounts[type];
    }

    @Override
    public void updateUnreadCountsByType(int type, boolean replace, int counts, boolean notify) {
        synchronized (this) {
            int value = replace ? counts : mUnreadCounts[type] + counts;
            mUnreadCounts[type] = Math.max(0, value);
        }
        if (notify) {
            EventBus.getDefault().post(new UnreadCountChangedEvent());
        }
    }

    @Override
    public NoteVo getNoteFromMDById(long taskId) {
        NoteVo note = mNoteMap.get(taskId);
        if (note == null) {
            note = DatabaseManager.getInstance().getNoteManager().query(taskId);
            if (note != null) {
                mNoteMap.put(taskId, note);
            }
        }
        return note;
    }

    @Override
    public NoteVo getNoteListVoFromMapByKey(long taskId) {
        return mNoteMap.get(taskId);
    }

    @Override
    public Map<Long, NoteVo> getNoteMap() {
        return mNoteMap;
    }

    public void clear() {
        mNoteMap.clear();
        synchronized (this) {
            mUnreadCounts[1] = 0;
            mUnreadCounts[2] = 0;
        }
    }
}
