/*
 * Stores NoteVo objects as Note rows, converting with getDbEntity on write and setFromDb on read.
 * Writes and deletes are posted to the handler given to the constructor. The list query runs on
 * BackgroundTaskRunner and hands its result back through the runtime's handler. The single-note
 * query runs at once on the caller's thread.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Note;
import com.belrebex.framework.database.generator.NoteDao;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.youban.NoteVo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

public class DbNoteManager {

    private Handler mHandler;

    public DbNoteManager(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * vo.getDbEntity() is called inside the runnable, so the row reflects vo as it is when the
     * write runs, not at call time.
     */
    public void refresh(final NoteVo vo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getNoteDao().insertOrReplace(vo.getDbEntity());
                }
            }
        });
    }

    /**
     * Entities are built at call time. There is no empty check, so an empty list still posts an
     * insert transaction with nothing in it.
     */
    public void refresh(List<NoteVo> list) {
        List<Note> entrys = new ArrayList<Note>();
        for (NoteVo vo : list) {
            entrys.add(vo.getDbEntity());
        }
        final List<Note> dbList = entrys;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getNoteDao().insertOrReplaceInTx(dbList);
                }
            }
        });
    }

    /**
     * The callback always receives a non-null list of every note, newest ReleaseTime first. The
     * list is empty when there is no session or no row. No limit is applied.
     */
    public void query(final ApiCallback<List<NoteVo>> callback) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The list is final so the inner runnable that delivers it can capture it. It is
                // filled fully before that runnable is posted.
                final List<NoteVo> list = new ArrayList<NoteVo>();
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    QueryBuilder<Note> queryBuilder = daoSession.getNoteDao().queryBuilder();
                    List<Note> dbList = queryBuilder.orderDesc(NoteDao.Properties.ReleaseTime)
                            .build().list();
                    if (dbList != null && dbList.size() > 0) {
                        NoteVo noteVo;
                        for (Note note : dbList) {
                            noteVo = new NoteVo();
                            noteVo.setFromDb(note);
                            list.add(noteVo);
                        }
                    }
                }
                // Deliver the result through the runtime's handler.
                AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        });
    }

    /**
     * Reads synchronously on the calling thread. It returns null when there is no session or no
     * note with that key.
     */
    public NoteVo query(long id) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            Note dbEntity = daoSession.getNoteDao().load(id);
            if (dbEntity != null) {
                NoteVo noteVo = new NoteVo();
                noteVo.setFromDb(dbEntity);
                return noteVo;
            }
        }
        return null;
    }

    public void deleteAll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getNoteDao().deleteAll();
                }
            }
        });
    }

    /**
     * Deletes the Note row whose primary key equals taskId. The key is the same id that
     * query(long) loads.
     */
    public void delete(final long taskId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getNoteDao().deleteByKey(taskId);
                }
            }
        });
    }
}
