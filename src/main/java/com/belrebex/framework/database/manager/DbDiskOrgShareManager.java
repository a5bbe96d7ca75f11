/*
 * Mirrors the server's organisation-share listings into a local greenDAO DiskOrgShare table and
 * reads them back as DiskOrgShareModel objects. The list refresh drops the idle rows of one parent
 * folder, upserts the server's list while carrying over any state stored for the same id, then can
 * report the new listing through a callback. Each method looks up the shared DaoSession from
 * DatabaseManager and does nothing, or returns null, when none is open. The single-item refresh
 * and deleteAll are posted to the injected Handler; the list refresh and query run on the caller's
 * thread.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.DiskOrgShare;
import com.belrebex.framework.database.generator.DiskOrgShareDao;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.framework.service.login.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class DbDiskOrgShareManager {
    /**
     * Handler that runs the posted single-item refresh and deleteAll.
     */
    private Handler mHandler;

    public DbDiskOrgShareManager(Handler handler) {
        this.mHandler = handler;
    }

    public void refresh(final DiskOrgShareModel uploadInfoVo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    session.getDiskOrgShareDao().insertOrReplace(uploadInfoVo.getDbModel());
                }
            }
        });
    }

    /**
     * shareOrgModelList must not be null. Each model is upserted by itself rather than in one
     * transaction, so a failure partway leaves the earlier rows written.
     */
    public void refresh(final String fileId, final List<DiskOrgShareModel> shareOrgModelList, final ApiCallback<List<DiskOrgShareModel>> callback) {

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            final DiskOrgShareDao dao = session.getDiskOrgShareDao();
            // Removes only state-0 rows under fileId; rows with another state survive, so their
            // state can be copied below.
            dao.queryBuilder().where(DiskOrgShareDao.Properties.ParentDirId.eq(fileId), DiskOrgShareDao.Properties.State.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();

            // Loads every share row of the current account's namespace, not just this folder, so a
            // stored state is found by id even if its row sits under another parent.
            List<DiskOrgShare> list = dao.queryBuilder().where(DiskOrgShareDao.Properties.Namespace.eq(AccountManager.getInstance().getNamespace())).orderDesc(DiskOrgShareDao.Properties.CreatedTime).build().list();

            dao.queryBuilder().where(DiskOrgShareDao.Properties.ParentDirId.eq(fileId)).buildDelete();

            for (DiskOrgShareModel diskOrgShareModel : shareOrgModelList) {
                for (int i = 0; i < list.size(); i++) {
                    // For example, a stored row with id "x" and state "1" makes the incoming model
                    // "x" take state 1. An empty stored state gives 0, and a non-numeric one
                    // throws NumberFormatException.
                    if (diskOrgShareModel.getId().equals(list.get(i).getId())) {
                        diskOrgShareModel.setState(TextUtils.isEmpty(list.get(i).getState()) ? 0 : Integer.valueOf(list.get(i).getState()));
                    }
                }
                // An upsert, so an id that is still stored after the state-0 delete is replaced
                // with the refreshed row.
                dao.insertOrReplace(diskOrgShareModel.getDbModel());
            }

            if (callback != null) {
                // Posted to the app handler, so query(fileId) runs after this method returns and
                // may pass null to the callback.
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(query(fileId));

                    }
                });

            }

        }
    }

    public void deleteAll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    session.getDiskOrgShareDao().deleteAll();
                }
            }
        });

    }

    /**
     * Returns the children of fileId sorted by Type ascending, then newest CreatedTime first
     * within each type; null when there are none.
     */
    public List<DiskOrgShareModel> query(final String fileId) {
        List<DiskOrgShareModel> list = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            List<DiskOrgShare> listData = session.getDiskOrgShareDao().queryBuilder().where(DiskOrgShareDao.Properties.ParentDirId.eq(fileId)).orderAsc(DiskOrgShareDao.Properties.Type)
                    .orderDesc(DiskOrgShareDao.Properties.CreatedTime).build().list();
            if (null != listData && listData.size() > 0) {
                list = new ArrayList<>();
                for (DiskOrgShare diskOrgShare : listData) {
                    list.add(new DiskOrgShareModel().setFromdb(diskOrgShare));
                }
            }
        }

        return list;
    }

}
