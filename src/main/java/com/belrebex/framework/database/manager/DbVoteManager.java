/*
 * Caches vote records in a greenDAO table. Each write is posted to the Handler given at
 * construction, so writes run in posting order on that Handler's thread and are skipped if no
 * DaoSession exists when they run. queryVoteList reads at once on the caller's thread.
 * refresh(List) relies on the posting order to wipe the table before inserting the new list.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Vote;
import com.belrebex.framework.database.generator.VoteDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class DbVoteManager {

    private Handler mHandler;

    public DbVoteManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * 刷新数据库
     */
    public void refresh(final Vote vote) {
        // Saves one vote in a transaction, replacing any stored row with the same key.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getVoteDao().insertOrReplaceInTx(vote);
                }
            }
        });
    }

    public void refresh(List<Vote> newVoteList) {
        // Both calls only post tasks; the Handler runs deleteAll before the insert, so afterwards
        // the table holds just newVoteList.
        deleteAll();
        update(newVoteList);
    }

    /**
     * 更新数据库
     */
    public void update(final List<Vote> newVoteList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Rows whose keys already exist are replaced and the rest are added, all in
                    // one transaction.
                    daoSession.getVoteDao().insertOrReplaceInTx(newVoteList);
                }
            }
        });
    }

    public List<Vote> queryVoteList(int offset) {
        // Pages hold 20 rows, so offset 40 returns at most the 41st to 60th rows.
        return queryVoteList(20, offset);
    }

    public List<Vote> queryVoteList(int count, int offset) {
        List<Vote> voteList;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            voteList = daoSession.getVoteDao().queryBuilder().limit(count).offset(offset).build().list();
        } else {
            // When no session exists, an empty mutable list is returned instead of null.
            voteList = new ArrayList<>();
        }
        return voteList;
    }

    /**
     * 按id删除表决
     *
     * @param voteId 表决id
     */
    public void deleteVote(final String voteId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // deleteByKey treats voteId as the primary key; an unknown id deletes nothing.
                    daoSession.getVoteDao().deleteByKey(voteId);
                }
            }
        });
    }

    /**
     * 设置已读和我的状态，myStatus为-1时不修改我的状态
     *
     * @param voteId 表决id
     */
    public void setStatus(final String voteId, final Boolean hasRead, final int myStatus) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    Query<Vote> query = daoSession.getVoteDao().queryBuilder().where(VoteDao.Properties.Id.eq(voteId)).build();
                    // Only the first matching vote is updated, and nothing happens if the id is
                    // not found.
                    if (query.list() != null && query.list().size() > 0) {
                        Vote vote = query.list().get(0);
                        vote.setHasRead(hasRead);
                        if (myStatus != -1) {
                            vote.setMyStatus(myStatus);
                        }
                        daoSession.getVoteDao().update(vote);
                    }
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
                    // Removes every vote row, not just those from a previous refresh.
                    daoSession.getVoteDao().deleteAll();
                }
            }
        });
    }
}
