package com.belrebex.framework.service.youban.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.stub.web.WebStandIn.Answer;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notes that NoteManager holds by task id over the signed-in user's note table. */
@RunWith(RobolectricTestRunner.class)
public class NoteRulesTest {

    /** Lets DatabaseManager's db-thread finish the writes posted so far. */
    private static void storeWrites() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "db-thread".equals(thread.getName())) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
    }

    private static NoteVo note(long taskId, String state) {
        NoteVo note = new NoteVo();
        note.taskId = taskId;
        note.content = "task " + taskId;
        note.noteState = state;
        note.releaseTime = "2026-12-01 09:00:00";
        return note;
    }

    /**
     * A note is fetched from the table once and then held; a closing push closes it in the table too;
     * loading the table adds the others without replacing the held one; the list is newest task first.
     */
    @Test
    public void notesAreHeldByTaskIdAndAClosedOneStaysClosed() throws Exception {
        AccountManager.getInstance().setUserId("1001");
        DatabaseManager.getInstance().getNoteManager().refresh(Arrays.asList(
                note(5L, NoteVo.NOTESTATE_UNREAD), note(7L, NoteVo.NOTESTATE_UNREAD)));
        storeWrites();

        INoteManager notes = ServiceManager.getInstance().getNoteManager();
        assertNull(notes.getNoteListVoFromMapByKey(7L));
        NoteVo held = notes.getNoteFromMDById(7L);
        assertEquals("task 7", held.content);
        assertSame(held, notes.getNoteListVoFromMapByKey(7L));
        assertNull(notes.getNoteFromMDById(99L));

        // what PushSingleMessage does on a task-closed push (type 10006)
        notes.updateNoteListStateById(7L, NoteVo.NOTESTATE_CLOSED);
        storeWrites();
        assertEquals(NoteVo.NOTESTATE_CLOSED, DatabaseManager.getInstance().getNoteManager().query(7L).noteState);

        Answer<Long> loaded = new Answer<>();
        notes.getNoteFromDb(loaded);
        assertEquals(Long.valueOf(2L), loaded.await());
        assertSame(held, notes.getNoteListVoFromMapByKey(7L));
        List<NoteVo> shown = notes.getUIList();
        assertEquals(7L, shown.get(0).taskId);
        assertEquals(5L, shown.get(1).taskId);
        assertEquals(NoteVo.NOTESTATE_UNREAD, shown.get(1).noteState);
    }
}
