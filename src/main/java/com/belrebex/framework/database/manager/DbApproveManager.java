/*
 * Persists approval records as ApproveInfo rows and hands results back through ApiCallback. Every
 * operation, reads included, is posted to the injected Handler, so all of them run in call order
 * on its thread. Query results are then posted to the application's main handler before their
 * callback fires. Write and delete callbacks are called directly on the handler's thread. The
 * single-record refresh inserts only new keys, whereas the list refresh replaces existing rows.
 */
package com.belrebex.framework.database.manager;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Handler;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.ApproveInfo;
import com.belrebex.framework.database.generator.ApproveInfoDao;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.approve.model.ApproveVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:审批数据库操作类
 */
public class DbApproveManager {
    /**
     * Thread that runs every database task of this class, queries included.
     */
    private Handler mHandler;
    
    public DbApproveManager(Handler handler) {
        this.mHandler = handler;
    }
    
    /**
     * Uses a plain insert, unlike the list version, so a row already stored under the same key is
     * left unchanged.
     */
    public void refresh(final ApproveVo vo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession dbSession = DatabaseManager.getInstance()
                        .getDaoSession();
                if (dbSession != null) {
                    try {
                        dbSession.getApproveInfoDao().insert(vo.getDbEntity());
                    } catch (SQLiteConstraintException e) {
                        // Row with this key already exists; keep it as is.
                    }
                }
            }
        });
    }
    
    /**
     * Entities are built from the list on the caller's thread before posting.
     */
    public void refresh(final List<ApproveVo> list, final ApiCallback<Void> callback) {
        final List<ApproveInfo> dblist = new ArrayList<ApproveInfo>();
        for (ApproveVo vo : list) {
            dblist.add(vo.getDbEntity());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession dbSession = DatabaseManager.getInstance()
                        .getDaoSession();
                if (dbSession != null) {
                    // The callback fires only after a non-empty write with a session present; for
                    // an empty list or a missing session it is never called.
                    if (list.size() > 0) {
                        dbSession.getApproveInfoDao().insertOrReplaceInTx(dblist);
                        if (callback != null) {
                            callback.onDataReceived(null);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Takes the most recent rows by apply date, up to number of them, and reverses them so the
     * oldest of that batch comes first; with dates 1 to 4 and number 2, the query yields 4,3 and
     * the callback gets 3,4.
     */
    public void query(final int number, final ApiCallback<List<ApproveVo>> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Created before the session check, so the callback receives an empty list, not
                // null, when nothing is found or no session exists.
                final List<ApproveVo> voList = new ArrayList<ApproveVo>();
                DaoSession dbSession = DatabaseManager.getInstance()
                        .getDaoSession();
                if (dbSession != null) {
                    List<ApproveInfo> list = dbSession
                            .getApproveInfoDao().queryBuilder()
                            .orderDesc(ApproveInfoDao.Properties.ApplyDate).limit(number).build()
                            .list();
                    if (list != null && list.size() > 0) {
                        for (ApproveInfo dbApprove : list) {
                            ApproveVo approveVo = new ApproveVo();
                            approveVo.setFromDb(dbApprove);
                            voList.add(approveVo);
                        }
                    }
                    // Reversing after the descending query puts the selected rows in ascending
                    // date order.
                    Collections.reverse(voList);
                }
                // Delivery is posted to the main thread, so the callback runs after this task
                // finishes rather than on the handler's thread.
                if (callback != null) {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(voList);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * The callback always receives a non-null ApproveVo; when the id is not stored or no session
     * exists it is a fresh, unfilled object, so callers cannot test for null to detect absence.
     */
    public void query(final long approveId, final ApiCallback<ApproveVo> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Filled only when a stored row is found.
                final ApproveVo vo = new ApproveVo();
                DaoSession dbSession = DatabaseManager.getInstance()
                        .getDaoSession();
                if (dbSession != null) {
                    final ApproveInfo approveInfo = dbSession.getApproveInfoDao().load(approveId);
                    if (approveInfo != null) {
                        vo.setFromDb(approveInfo);
                    }
                }
                if (callback != null) {
                    AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(vo);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * The callback runs on the handler's thread right after the delete, whether or not a session
     * existed or a row matched.
     */
    public void delete(final long approveId, final ApiCallback<Void> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession dbSession = DatabaseManager.getInstance()
                        .getDaoSession();
                if (dbSession != null) {
                    dbSession.getApproveInfoDao().deleteByKey(approveId);
                }
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }
        });
    }
    
    /**
     * Clears the whole approval table in the same posted order as the other operations.
     */
    public void deleteAll(final ApiCallback<Void> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession dbSession = DatabaseManager.getInstance()
                        .getDaoSession();
                if (dbSession != null) {
                    dbSession.getApproveInfoDao().deleteAll();
                }
                // Like delete, the callback runs on the handler's thread and is called even when
                // no session existed.
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }
        });
    }
    
}
