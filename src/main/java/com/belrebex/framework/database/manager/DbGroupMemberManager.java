/*
 * Keeps a local table of group members, keyed by the Cid column, in step with GroupMemberVo
 * objects. Each write is posted as a task to the constructor's Handler and runs later on that
 * thread. Each query runs at once on the caller's thread and reads what earlier tasks have already
 * written. Conversion goes through GroupMemberVo.getFromDb and setFromDb.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.GroupMember;
import com.belrebex.framework.database.generator.GroupMemberDao;
import com.belrebex.framework.vo.im.GroupMemberVo;

import java.util.ArrayList;
import java.util.List;

public class DbGroupMemberManager {
    private Handler mHandler;

    public DbGroupMemberManager(Handler handler) {
        mHandler = handler;
    }


    /**
     * Replaces the members of one cid: it deletes that cid's rows, then inserts the list. An empty
     * list leaves the cid with no members.
     */
    public void refresh(final long cid, final List<GroupMemberVo> list) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    // Deletes through a greenDAO delete query, which removes rows in SQL without
                    // detaching entities already held by the session.
                    session.getGroupMemberDao().queryBuilder()
                            .where(GroupMemberDao.Properties.Cid.eq(cid)).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                    if (list.size() > 0) {
                        List<GroupMember> dbList = new ArrayList<GroupMember>();
                        // Iterates a copy of the caller's list, taken when the task runs rather
                        // than when refresh is called.
                        List<GroupMemberVo> copy = new ArrayList<GroupMemberVo>(list);
                        for (GroupMemberVo vo : copy) {
                            dbList.add(vo.getFromDb());
                        }
                        // insertOrReplaceInTx writes the whole batch in one transaction and
                        // replaces rows with the same key.
                        session.getGroupMemberDao().insertOrReplaceInTx(dbList);
                    }
                }
            }
        });
    }

    /**
     * Upserts members without deleting anything first, so existing rows that are not in the list
     * stay.
     */
    public void refresh(final List<GroupMemberVo> list) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    if (list.size() > 0) {
                        List<GroupMember> dbList = new ArrayList<GroupMember>();
                        List<GroupMemberVo> copy = new ArrayList<GroupMemberVo>(list);
                        for (GroupMemberVo vo : copy) {
                            dbList.add(vo.getFromDb());
                        }
                        session.getGroupMemberDao().insertOrReplaceInTx(dbList);
                    }
                }
            }
        });
    }

    /**
     * Returns all members of a cid, or null when there are none.
     */
    public List<GroupMemberVo> query(long cid) {
        List<GroupMember> members = DatabaseManager.getInstance().getDaoSession().getGroupMemberDao()
                .queryBuilder().where(GroupMemberDao.Properties.Cid.eq(cid))
                .build().list();
        if (members != null && members.size() > 0) {
            List<GroupMemberVo> list = new ArrayList<GroupMemberVo>();
            for (GroupMember member : members) {
                list.add(new GroupMemberVo().setFromDb(member));
            }
            return list;
        }
        return null;
    }

    /**
     * Like query(cid), but passes num to limit, so at most num rows come back. For example, num 5
     * on a group of 20 yields 5.
     */
    public List<GroupMemberVo> query(long cid, int num) {
        List<GroupMember> members = DatabaseManager.getInstance().getDaoSession().getGroupMemberDao()
                .queryBuilder().where(GroupMemberDao.Properties.Cid.eq(cid))
                .limit(num).build().list();
        if (members != null && members.size() > 0) {
            List<GroupMemberVo> list = new ArrayList<GroupMemberVo>();
            for (GroupMember member : members) {
                list.add(new GroupMemberVo().setFromDb(member));
            }
            return list;
        }
        return null;
    }

    /**
     * Removes one member, the row matching both the cid and the uid.
     */
    public void delete(final long cid, final String uid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getGroupMemberDao()
                            .queryBuilder()
                            .where(GroupMemberDao.Properties.Cid.eq(cid), GroupMemberDao.Properties.Uid.eq(uid))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * Removes every member row for the cid, the same delete that refresh(cid, list) runs first.
     */
    public void delete(final long cid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getGroupMemberDao()
                            .queryBuilder()
                            .where(GroupMemberDao.Properties.Cid.eq(cid))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }


}
