/*
 * Persists cloud contacts through the DAO session from DatabaseManager, turning each
 * CloudContactVo into its CloudContact entity for writes and back into a CloudContactVo for reads.
 * Writes and deletes are posted to the Handler given at construction, so they run in post order on
 * that handler's thread. query() instead reads synchronously on the caller's thread and may not
 * yet see writes still queued. Methods taking an ApiCallback post onDataReceived(null) to the
 * AppRuntime handler once the database step has run, and they do so even when no session is
 * available.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.CloudContact;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.contacts.CloudContactVo;

import java.util.ArrayList;
import java.util.List;

public class DbCloudContactManager {
    private Handler mHandler;

    public DbCloudContactManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * Upserts one contact by key. The entity is built from vo inside the runnable, so changes made
     * to vo before the task runs are still written. With no session the call does nothing and
     * reports nothing.
     */
    public void refresh(final CloudContactVo vo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getCloudContactDao().insertOrReplace(vo.getDbEntity());
                }
            }
        });
    }

    /**
     * The entities are built on the caller's thread before posting, so the batch is fixed at call
     * time. A null list throws here, in the caller, rather than on the handler thread.
     */
    public void refresh(final List<CloudContactVo> list, final ApiCallback callback) {
        final List<CloudContact> list1 = new ArrayList<CloudContact>();
        for (CloudContactVo vo : list) {
            list1.add(vo.getDbEntity());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Replaces the whole batch in one transaction, so either all rows are written
                    // or none are.
                    daoSession.getCloudContactDao().insertOrReplaceInTx(list1);
                }
                if (callback != null)
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
            }
        });
    }

    /**
     * Returns an empty list, never null, when there is no session or no stored row.
     */
    public List<CloudContactVo> query() {
        List<CloudContactVo> list = new ArrayList<>();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<CloudContact> dbList = daoSession.getCloudContactDao().loadAll();
            for (CloudContact contact : dbList) {
                list.add(new CloudContactVo(contact));
            }
        }
        return list;
    }

    public void delAll(final ApiCallback<Void> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getCloudContactDao().deleteAll();
                }
                if (callback != null)
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });

            }
        });
    }

    public void delById(final List<Long> list, final ApiCallback<Void> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Each Long in list is a primary key. A key with no matching row deletes
                    // nothing and does not stop the rest of the batch.
                    daoSession.getCloudContactDao().deleteByKeyInTx(list);
                }
                if (callback != null)
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
            }
        });
    }
}
