/*
 * Stores and looks up a local path for a cloud-disk file id in the DiskRecord table through the
 * shared DaoSession. The Handler passed in is kept, but both methods run on the caller's thread.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.DiskRecord;
import com.belrebex.framework.database.generator.DiskRecordDao;
import com.belrebex.framework.service.clouddisk.model.DiskRecordModel;

import java.util.List;

public class DbDiskRecordManager {
    private Handler mHandler;

    public DbDiskRecordManager(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Upserts the record, so a stored record with the same key is replaced.
     */
    public void refresh(final DiskRecordModel record) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            session.getDiskRecordDao().insertOrReplace(record.getDbModel());
        }
    }

    /**
     * Returns the path of the first record whose FileId equals id, or null if there is none or no
     * session is open.
     */
    public String query(final String id) {
        String path = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            List<DiskRecord> list = session.getDiskRecordDao().queryBuilder().where(DiskRecordDao.Properties.FileId.eq(id)).build().list();
            if (list.size() > 0) {
                path = list.get(0).getPath();
            }
        }

        return path;
    }

}
