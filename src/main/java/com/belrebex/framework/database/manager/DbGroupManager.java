/*
 * Keeps a local table of groups in step with group value objects. Each write (refresh, deleteAll,
 * delete) is posted as a task to the Handler given to the constructor, so it runs later on that
 * handler's thread. Each query runs at once on the caller's thread, so a query made right after a
 * write may not see it yet. Every method fetches the DaoSession from the DatabaseManager singleton
 * and converts between GroupVo and the stored Group rows with getFromDb and setFromDb.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Group;
import com.belrebex.framework.database.generator.GroupDao;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.GroupVo;

import java.util.ArrayList;
import java.util.List;

public class DbGroupManager {
    /**
     * Runs every write task, so the writes run one after another in posting order on the handler's
     * thread.
     */
    private Handler mHandler;

    public DbGroupManager(Handler handler) {
        mHandler = handler;
    }

    public void refresh(final GroupVo vo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the session is null when the task runs, the write is dropped with no error.
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getGroupDao().insertOrReplace(vo.getFromDb());
                }
            }
        });
    }

    /**
     * Replaces the whole table with the given list, so an empty list simply clears it.
     */
    public void refresh(final List<GroupVo> list) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    // Deletes all rows before the insert, so groups missing from the list are
                    // removed. The delete and the batched insert are separate steps.
                    session.getGroupDao().deleteAll();
                    if (list.size() > 0) {
                        List<Group> dbList = new ArrayList<Group>();
                        for (GroupVo vo : list) {
                            dbList.add(vo.getFromDb());
                        }
                        session.getGroupDao().insertOrReplaceInTx(dbList);
                    }
                }
            }
        });
    }


    /**
     * Returns all groups sorted by Name ascending, or null, not an empty list, when there is no
     * session or no rows.
     */
    public List<GroupVo> query() {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Group> groups = session.getGroupDao()
                    .queryBuilder().orderAsc(GroupDao.Properties.Name)
                    .build().list();

            if (groups != null && groups.size() > 0) {
                List<GroupVo> list = new ArrayList<GroupVo>();
                for (Group group : groups) {
                    GroupVo vo = new GroupVo();
                    vo.setFromDb(group);
                    list.add(vo);
                }
                return list;
            }
        }
        return null;
    }
    
    /**
     * Finds the group with IsSecurit true whose CreateId matches the logged-in user's id, read
     * from AccountManager at call time. Returns the first match in the order the query returns
     * rows, or null.
     */
    public GroupVo querySecurity () {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Group> groups = session.getGroupDao()
                    .queryBuilder().where (GroupDao.Properties.IsSecurit.eq(true), GroupDao.Properties.CreateId.eq(AccountManager.getInstance().getUserId()))
                    .build().list();

            if (groups != null && groups.size () > 0) {
                GroupVo vo = new GroupVo();
                vo.setFromDb(groups.get(0));
                return vo;
            }
        }
        return null;
    }

    /**
     * Looks a group up by primary key with load and returns null if the key is absent.
     */
    public GroupVo query(long cid) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            Group group = session.getGroupDao().load(cid);
            if (group != null) {
                GroupVo vo = new GroupVo();
                vo.setFromDb(group);
                return vo;
            }
        }
        return null;
    }

    public void deleteAll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getGroupDao().deleteAll();
                }
            }
        });
    }

    /**
     * Removes one group by primary key, also asynchronously.
     */
    public void delete(final long cid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getGroupDao().deleteByKey(cid);
                }
            }
        });
    }

    /**
     * Returns groups whose GroupId is in gids. Unlike the other queries, it returns an empty list
     * when nothing matches.
     */
    public List<GroupVo> query(List<Long> gids) {
        List<Group> groups = DatabaseManager.getInstance().getDaoSession().getGroupDao()
                .queryBuilder().where(GroupDao.Properties.GroupId.in(gids))
                .build().list();
        List<GroupVo> list = new ArrayList<GroupVo>();
        if (groups != null && groups.size() > 0) {
            for (Group group : groups) {
                GroupVo vo = new GroupVo();
                vo.setFromDb(group);
                list.add(vo);
            }
        }
        return list;
    }

}
