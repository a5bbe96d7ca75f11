/*
 * Persists group chat messages as GroupMessage rows through the DAO session and mirrors type-1
 * messages into the group message store of CacheManager. Every write and delete is posted to the
 * Handler given to the constructor, so it runs later on that handler's thread. Every query runs at
 * once on the calling thread and reads the session directly. A query made right after a refresh
 * can therefore miss the row, because the posted insert may not have run yet. The cache is updated
 * on the calling thread, so it can hold a message before the database does.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.GroupMessageDao;
import com.belrebex.framework.vo.im.MessageVo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

public class DbGroupMessageManager {

    /**
     * Receives every database write and delete. The caller picks its thread, so writes keep the
     * order in which they were posted.
     */
    private Handler mHandler;

    public DbGroupMessageManager(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * The entity is taken from vo when this is called, not when the write runs. The cache is fed
     * only when vo.status is 0, while the database row is written for any status.
     */
    public void refresh(final MessageVo vo) {
        final GroupMessage entry = vo.getGroupFromDb();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getGroupMessageDao().insertOrReplace(entry);
                }
            }
        });
        if (vo.status == 0) {
            addGroupMessageEntry(entry);
        }
    }

    /**
     * Inside one runnable, the new entry is inserted or replaced first and the row keyed by oldMid
     * is deleted after. Unlike the single refresh, this adds to the cache without checking
     * vo.status.
     */
    public void refresh(final long oldMid, final MessageVo vo) {
        final GroupMessage entry = vo.getGroupFromDb();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    com.belrebex.framework.database.generator.GroupMessageDao dao = daoSession.getGroupMessageDao();
                    dao.insertOrReplace(entry);
                    dao.deleteByKey(oldMid);
                }
            }
        });
        addGroupMessageEntry(entry);
    }

    /**
     * All entities are built on the calling thread before posting. Only dbList is handed to the
     * runnable.
     */
    public void refresh(final List<MessageVo> list) {
        List<GroupMessage> entrys = new ArrayList<GroupMessage>();
        for (MessageVo vo : list) {
            entrys.add(vo.getGroupFromDb());
        }
        final List<GroupMessage> dbList = entrys;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                // list.size() is read when the runnable runs, not when it is posted. An empty list
                // skips the transactional write.
                if (daoSession != null && list.size() > 0) {
                    daoSession.getGroupMessageDao().insertOrReplaceInTx(dbList);
                }
            }
        });
        // Runs on the calling thread right after posting, so the cache can be ahead of the
        // database. addGroupMessageEntry still filters out every non-type-1 entry.
        for (GroupMessage entity : entrys) {
            addGroupMessageEntry(entity);
        }
    }

    /**
     * Returns up to number messages of the conversation, newest Time first. It returns null, not
     * an empty list, when there is no session or no row, so callers must check for null.
     */
    public List<MessageVo> queryByCid(String cid, int number) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            QueryBuilder<GroupMessage> queryBuilder = daoSession.getGroupMessageDao()
                    .queryBuilder();
            List<GroupMessage> list = queryBuilder.where(GroupMessageDao.Properties.Cid.eq(cid))
                    .orderDesc(GroupMessageDao.Properties.Time).limit(number).build()
                    .list();
            if (list != null && list.size() > 0) {
                List<MessageVo> messageVos = new ArrayList<MessageVo>();
                for (GroupMessage group : list) {
                    // getMessageVo picks a MessageVo for the stored type, and setGroupFromDb fills
                    // it from the row.
                    MessageVo vo = MessageVo.getMessageVo(group.getType());
                    vo.setGroupFromDb(group);
                    messageVos.add(vo);
                }
                return messageVos;
            }
        }
        return null;
    }

    /**
     * Pages backwards through history in fixed pages of 20, newest first. Time.lt is strict, so a
     * message whose time equals beforeTime is left out. Passing the oldest shown Time returns the
     * next 20 older messages and never repeats that one.
     */
    public List<MessageVo> queryByCid(String cid, long beforeTime) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            QueryBuilder<GroupMessage> queryBuilder = daoSession.getGroupMessageDao()
                    .queryBuilder();
            List<GroupMessage> list = queryBuilder
                    .where(GroupMessageDao.Properties.Cid.eq(cid),
                            GroupMessageDao.Properties.Time.lt(beforeTime))
                    .orderDesc(GroupMessageDao.Properties.Time).limit(20).build().list();
            if (list != null && list.size() > 0) {
                List<MessageVo> messageVos = new ArrayList<MessageVo>();
                for (GroupMessage group : list) {
                    MessageVo vo = MessageVo.getMessageVo(group.getType());
                    vo.setGroupFromDb(group);
                    messageVos.add(vo);
                }
                return messageVos;
            }
        }
        return null;
    }

    /**
     * Returns every message of the given type in the conversation, newest first. No limit is
     * applied, so the result grows with the history.
     */
    public List<MessageVo> queryByCidAndType(String cid, int type) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            QueryBuilder<GroupMessage> queryBuilder = daoSession.getGroupMessageDao()
                    .queryBuilder();
            List<GroupMessage> list = queryBuilder.where(GroupMessageDao.Properties.Cid.eq(cid),
                    GroupMessageDao.Properties.Type.eq(type))
                    .orderDesc(GroupMessageDao.Properties.Time).build().list();
            if (list != null && list.size() > 0) {
                List<MessageVo> messageVos = new ArrayList<MessageVo>();
                for (GroupMessage group : list) {
                    MessageVo vo = MessageVo.getMessageVo(group.getType());
                    vo.setGroupFromDb(group);
                    messageVos.add(vo);
                }
                return messageVos;
            }
        }
        return null;
    }

    /**
     * Loads by primary key through the DAO, so it is served from greenDAO's identity scope when
     * the entity is already cached.
     */
    public MessageVo query(long mid) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            GroupMessage group = daoSession.getGroupMessageDao().load(mid);
            if (group != null) {
                MessageVo vo = MessageVo.getMessageVo(group.getType());
                vo.setGroupFromDb(group);
                return vo;
            }
        }
        return null;
    }

    /**
     * Removes a whole conversation asynchronously. The delete runs as a single SQL statement.
     */
    public void deleteFromCid(final String cid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    QueryBuilder<GroupMessage> queryBuilder = daoSession.getGroupMessageDao()
                            .queryBuilder();
                    DeleteQuery<GroupMessage> deleteQuery = queryBuilder
                            .where(GroupMessageDao.Properties.Cid.eq(cid)).buildDelete();
                    // Rows are deleted without detaching entities from the DAO's identity scope.
                    // Objects loaded earlier can stay in memory after their rows are gone.
                    deleteQuery.executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * vo.getGroupFromDb() is called when the runnable runs, not at call time. Changes made to vo
     * before then affect which row is deleted. Nothing is removed from the cache store.
     */
    public void delete(final MessageVo vo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getGroupMessageDao().delete(vo.getGroupFromDb());
                }
            }
        });
    }

    /**
     * Deletes by primary key. This is the same key used by query(long) and by the oldMid delete in
     * refresh.
     */
    public void delete(final long mid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getGroupMessageDao().deleteByKey(mid);
                }
            }
        });
    }

    public void deleteAll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getGroupMessageDao().deleteAll();
                }
            }
        });
    }

    // Only messages of type 1 are added to the group message store.
    private void addGroupMessageEntry(GroupMessage entry) {
        // A null entry is ignored, so callers need not check what getGroupFromDb returned.
        if (entry != null) {
            if (entry.getType() == 1) {
                CacheManager.instance.getGroupMessageStore()
                        .add(entry.getMid(), entry.getContent(), false);
            }
        }
    }

    /**
     * Counts rows whose Mid equals msgId. It returns false both when the row is missing and when
     * there is no session, so the two cases cannot be told apart.
     */
    public boolean isExists(long msgId) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            QueryBuilder<GroupMessage> queryBuilder = daoSession.getGroupMessageDao()
                    .queryBuilder();
            long count = queryBuilder.where(GroupMessageDao.Properties.Mid.eq(msgId))
                    .buildCount().count();
            return count > 0;
        }
        return false;
    }

    /**
     * The latest message is taken by the highest Mid, not by Time, so it can differ from the first
     * row of queryByCid when Mid and Time order differ. It returns null when there is no session
     * or the conversation is empty.
     */
    public MessageVo queryLastMsg(String cid) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            QueryBuilder<GroupMessage> queryBuilder = daoSession.getGroupMessageDao()
                    .queryBuilder();
            List<GroupMessage> list = queryBuilder.where(GroupMessageDao.Properties.Cid.eq(cid))
                    .orderDesc(GroupMessageDao.Properties.Mid).limit(1).build().list();
            if (list != null && list.size() > 0) {
                GroupMessage group = list.get(0);
                if (group != null) {
                    MessageVo vo = MessageVo.getMessageVo(group.getType());
                    vo.setGroupFromDb(group);
                    return vo;
                }
            }
        }
        return null;
    }
}
