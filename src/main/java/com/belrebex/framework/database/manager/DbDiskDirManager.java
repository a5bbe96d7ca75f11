/*
 * Keeps a local greenDAO table of cloud-disk entries (CloudDisk rows) in step with server
 * listings, and turns rows back into UploadInfoVo objects for callers. Writes go through
 * UploadInfoVo.getDiskDbModel() and reads through UploadInfoVo.setDiskFromdb(). Each row stores an
 * upload state, so a server refresh does not wipe local progress. Folder listings are keyed by
 * ParentDirId and skip rows marked DirTrash 1, while the trash and search queries work across a
 * namespace. Every method fetches the shared DaoSession from DatabaseManager and does nothing, or
 * returns null, when no session is open; posted writes take effect only once the injected Handler
 * runs them.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.CloudDisk;
import com.belrebex.framework.database.generator.CloudDiskDao;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class DbDiskDirManager {
    /**
     * Handler onto which deleteAll, both delete overloads and updateAllFile post their work; the
     * remaining methods run on whatever thread calls them.
     */
    private Handler mHandler;

    public DbDiskDirManager(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Upserts one entry at once; a stored row with the same key as the converted model is
     * overwritten in full.
     */
    public void refresh(final UploadInfoVo uploadInfoVo) {
        final DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            session.getCloudDiskDao().insertOrReplace(uploadInfoVo.getDiskDbModel());
        }
    }

    /**
     * Converts every item and writes them all in a single transaction, so either all rows land or
     * none do.
     */
    public void refresh(final List<UploadInfoVo> uploadInfoVos) {
        final DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            final CloudDiskDao dao = session.getCloudDiskDao();
            List<CloudDisk> cloudDisks = new ArrayList<>();
            for (UploadInfoVo uploadInfoVo : uploadInfoVos) {
                cloudDisks.add(uploadInfoVo.getDiskDbModel());
            }
            dao.insertOrReplaceInTx(cloudDisks);

        }
    }

    /**
     * Rebuilds one folder listing while keeping local upload states. Rows under fileId that are
     * idle (state 0) and not trashed are dropped, and each incoming item takes over the stored
     * state of its matching row before being upserted. uploadInfos must not be null. The callback,
     * if given, is posted to the app handler and receives query(fileId), which is null when the
     * folder ends up empty.
     */
    public void refresh(final String fileId, final List<UploadInfoVo> uploadInfos, final ApiCallback<List<UploadInfoVo>> callBack) {

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            final CloudDiskDao dao = session.getCloudDiskDao();
            // Deletes only state-0 rows; rows with any other state stay, so their progress can be
            // copied onto the fresh server items below.
            dao.queryBuilder().where(CloudDiskDao.Properties.ParentDirId.eq(fileId), CloudDiskDao.Properties.State.eq(0), CloudDiskDao.Properties.DirTrash.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();

            // Read after the delete, so this holds the non-idle children left in the folder,
            // newest first.
            List<CloudDisk> list = dao.queryBuilder().where(CloudDiskDao.Properties.ParentDirId.eq(fileId), CloudDiskDao.Properties.DirTrash.eq(0)).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();

            if (uploadInfos.size() > 0) {
                List<CloudDisk> cloudDisks = new ArrayList<>();
                for (UploadInfoVo uploadInfoVo : uploadInfos) {
                    // Only items with an empty digest are stored; items carrying a digest are left
                    // out of the write altogether.
                    if (TextUtils.isEmpty(uploadInfoVo.getDigest())) {
                        for (int i = 0; i < list.size(); i++) {
                            // Matches the incoming file id against the stored row's dirId. For
                            // example, a stored row with dirId "a" and state "2" gives the
                            // incoming item "a" state 2 in place of its own value. An empty stored
                            // state becomes 0, and a non-numeric one throws NumberFormatException.
                            if (uploadInfoVo.getFileId().equals(list.get(i).getDirId())) {
                                uploadInfoVo.setState(TextUtils.isEmpty(list.get(i).getState()) ? 0 : Integer.valueOf(list.get(i).getState()));
                            }
                        }
                        cloudDisks.add(uploadInfoVo.getDiskDbModel());
                    }

                }
                // One transaction for all kept items; skipped entirely when uploadInfos is empty.
                dao.insertOrReplaceInTx(cloudDisks);
            }

            if (callBack != null) {
                // The read runs later on the app handler's thread, after this method has returned,
                // so it sees the rows written above.
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onDataReceived(query(fileId));

                    }
                });

            }

        }
    }

    /**
     * Synchronous upsert of one entry, written the same way as the single-item refresh.
     */
    public void update(final String fileId, final UploadInfoVo uploadInfoVo) {

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            final CloudDiskDao dao = session.getCloudDiskDao();
            dao.insertOrReplace(uploadInfoVo.getDiskDbModel());

        }

    }

    /**
     * Lists the non-trashed children of fileId, newest FileCreatedTime first, wrapped as
     * UploadInfoVo. Returns null rather than an empty list when there are none or no session is
     * open.
     */
    public List<UploadInfoVo> query(final String fileId) {
        List<UploadInfoVo> list = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            List<CloudDisk> listData = session.getCloudDiskDao().queryBuilder().where(CloudDiskDao.Properties.ParentDirId.eq(fileId), CloudDiskDao.Properties.DirTrash.eq(0)).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();
            if (null != listData && listData.size() > 0) {
                list = new ArrayList<>();
                for (CloudDisk temp : listData) {
                    list.add(new UploadInfoVo().setDiskFromdb(temp));
                }
            }
        }

        return list;
    }

    /**
     * Same listing as query but limited to rows whose state is 0, 3 or 4; the or() condition is
     * built on a separate builder and then ANDed with the parent and trash filters.
     */
    public List<UploadInfoVo> querySuccess(final String fileId) {
        List<UploadInfoVo> list = null;

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            CloudDiskDao dao = session.getCloudDiskDao();
            WhereCondition condition = dao.queryBuilder().or(CloudDiskDao.Properties.State.eq(0), CloudDiskDao.Properties.State.eq(3), CloudDiskDao.Properties.State.eq(4));
            List<CloudDisk> listData = dao.queryBuilder().where(CloudDiskDao.Properties.ParentDirId.eq(fileId), CloudDiskDao.Properties.DirTrash.eq(0), condition).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();
            if (null != listData && listData.size() > 0) {
                list = new ArrayList<>();
                for (CloudDisk temp : listData) {
                    list.add(new UploadInfoVo().setDiskFromdb(temp));
                }
            }
        }

        return list;
    }

    /**
     * The where and whereOr conditions are ANDed together, so a row needs parent equal to fileId,
     * must not be trashed, and must have state 2 or 1. Results are newest first, and the method
     * returns null when nothing matches.
     */
    public List<UploadInfoVo> queryByStatus(final String fileId) {
        List<UploadInfoVo> list = null;

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            List<CloudDisk> listData = session.getCloudDiskDao().queryBuilder().where(CloudDiskDao.Properties.ParentDirId.eq(fileId), CloudDiskDao.Properties.DirTrash.eq(0))
                    .whereOr(CloudDiskDao.Properties.State.eq(2), CloudDiskDao.Properties.State.eq(1)).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();
            if (null != listData && listData.size() > 0) {
                list = new ArrayList<>();
                for (CloudDisk temp : listData) {
                    list.add(new UploadInfoVo().setDiskFromdb(temp));
                }
            }
        }

        return list;
    }

    /**
     * Returns only child entries whose Type is the string "directory", newest first; null when
     * there are none.
     */
    public List<UploadInfoVo> queryDir(final String fileId) {
        List<UploadInfoVo> list = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            List<CloudDisk> listData = session.getCloudDiskDao().queryBuilder().where(CloudDiskDao.Properties.ParentDirId.eq(fileId), CloudDiskDao.Properties.DirTrash.eq(0), CloudDiskDao.Properties.Type.eq("directory")).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();
            if (null != listData && listData.size() > 0) {
                list = new ArrayList<>();
                for (CloudDisk temp : listData) {
                    list.add(new UploadInfoVo().setDiskFromdb(temp));
                }
            }
        }

        return list;
    }

    /**
     * Searches file names across the current account's namespace, not one folder. The key is
     * wrapped as %key% in a SQL LIKE, so "doc" matches "mydoc.txt". Any % or _ inside key acts as
     * a wildcard, and a null key searches for the text "null".
     */
    public List<UploadInfoVo> queryBykey(final String key) {
        List<UploadInfoVo> list = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            List<CloudDisk> listData = session.getCloudDiskDao().queryBuilder().where(CloudDiskDao.Properties.FileName.like("%" + key + "%"), CloudDiskDao.Properties.Namespace.eq(AccountManager.getInstance().getNamespace()), CloudDiskDao.Properties.DirTrash.eq(0)).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();
            if (null != listData && listData.size() > 0) {
                list = new ArrayList<>();
                for (CloudDisk temp : listData) {
                    list.add(new UploadInfoVo().setDiskFromdb(temp));
                }
            }
        }

        return list;

    }

    /**
     * Returns the trashed entries (DirTrash 1) of the given namespace, newest first; null when
     * that trash is empty.
     */
    public List<UploadInfoVo> queryTrash(final String namespace) {

        List<UploadInfoVo> list = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            List<CloudDisk> listData = session.getCloudDiskDao().queryBuilder().where(CloudDiskDao.Properties.Namespace.eq(namespace), CloudDiskDao.Properties.DirTrash.eq(1)).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();

            if (null != listData && listData.size() > 0) {
                list = new ArrayList<>();
                for (CloudDisk temp : listData) {
                    list.add(new UploadInfoVo().setDiskFromdb(temp));
                }
            }
        }

        return list;
    }

    /**
     * Returns trashed entries from every namespace in the table, with no namespace filter.
     */
    public List<UploadInfoVo> queryTrash() {

        List<UploadInfoVo> list = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            List<CloudDisk> listData = session.getCloudDiskDao().queryBuilder().where(CloudDiskDao.Properties.DirTrash.eq(1)).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();

            if (null != listData && listData.size() > 0) {
                list = new ArrayList<>();
                for (CloudDisk temp : listData) {
                    list.add(new UploadInfoVo().setDiskFromdb(temp));
                }
            }
        }

        return list;
    }

    /**
     * Clears the whole table on the handler thread, for all namespaces.
     */
    public void deleteAll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    session.getCloudDiskDao().deleteAll();
                }
            }
        });

    }

    /**
     * The list is read when the handler runs, not at call time, so changes made to it before then
     * are seen. Rows are removed by the keys of the converted models in one transaction.
     */
    public void delete(final List<UploadInfoVo> uploadInfos) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    final CloudDiskDao dao = session.getCloudDiskDao();
                    List<CloudDisk> cloudDisks = new ArrayList<>();
                    for (UploadInfoVo uploadInfoVo : uploadInfos) {
                        cloudDisks.add(uploadInfoVo.getDiskDbModel());
                    }
                    dao.deleteInTx(cloudDisks);
                }
            }
        });
    }

    /**
     * Asynchronous single delete, matched by the key of the converted model.
     */
    public void delete(final UploadInfoVo uploadInfoVo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    session.getCloudDiskDao().deleteInTx(uploadInfoVo.getDiskDbModel());
                }
            }
        });
    }

    /**
     * Runs at once on the caller's thread and removes the row whose primary key equals fileId.
     */
    public void deleteById(final String fileId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            session.getCloudDiskDao().deleteByKey(fileId);
        }
    }

    /**
     * Returns every non-trashed row whose state is anything but 0, across all folders and
     * namespaces and in no set order; null when there are none.
     */
    public List<UploadInfoVo> getUploadFailFiles() {
        List<UploadInfoVo> list = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            List<CloudDisk> listData = session.getCloudDiskDao().queryBuilder().where(CloudDiskDao.Properties.State.notEq(0), CloudDiskDao.Properties.DirTrash.eq(0)).build().list();
            if (null != listData && listData.size() > 0) {
                list = new ArrayList<>();
                for (CloudDisk temp : listData) {
                    list.add(new UploadInfoVo().setDiskFromdb(temp));
                }
            }
        }
        return list;
    }

    /**
     * Runs on the handler thread over all non-trashed rows and writes each back one at a time,
     * whether or not its state changed.
     */
    public void updateAllFile() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    CloudDiskDao dao = session.getCloudDiskDao();
                    List<CloudDisk> list = dao.queryBuilder().where(CloudDiskDao.Properties.DirTrash.eq(0)).orderDesc(CloudDiskDao.Properties.FileCreatedTime).build().list();
                    if (null != list && list.size() > 0) {
                        for (CloudDisk temp : list) {
                            // Interrupted uploads (1) become failed (2); state 3 is reset to 0
                            if (temp.getState().equals("1")) {
                                temp.setState("2");
                            } else if (temp.getState().equals("3")) {
                                temp.setState("0");
                            }
                            dao.insertOrReplace(temp);
                        }
                    }

                }
            }
        });
    }

}
