/*
 * Stores friend-request rows and moves them between states through greenDAO. State changes, single
 * deletes and recommendation inserts are posted to the constructor's Handler and run in order on
 * its thread. Lookups and the two bulk list writes run synchronously on the caller's thread. A
 * state change stamps the modify time that queryAll sorts by, so a touched request moves to the
 * top of that list.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.database.generator.FriendReqEntityDao;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.util.AppConstants;

import java.util.Collections;
import java.util.List;

public class DbFriendReqManager {

    /**
     * Handler whose thread runs the posted updates, deletes and inserts one at a time in posting
     * order.
     */
    private Handler mHandler;

    public DbFriendReqManager(Handler handler) {
        mHandler = handler;
    }

    public void updateStateByUid(final String uid, final ApiCallback<Void> apiCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    // Matching with list() and changing only the first row means duplicate uids do
                    // not throw, as unique() in selectByUid would.
                    List<FriendReqEntity> reqEntityList = session.getFriendReqEntityDao().queryBuilder().where(FriendReqEntityDao.Properties.Uid.eq(uid)).build().list();
                    if (null != reqEntityList && reqEntityList.size() > 0) {
                        FriendReqEntity reqEntity = reqEntityList.get(0);
                        // shortTwo keeps its state and only gets a new time, and shortZero becomes
                        // shortOne with a new time. Any other state is left alone but still
                        // written back by update. getState() must be non-null, since equals is
                        // called on it.
                        if (reqEntity.getState().equals(AppConstants.shortTwo)) {
                            reqEntity.setModifyTime(System.currentTimeMillis());
                        } else if (reqEntity.getState().equals(AppConstants.shortZero)) {
                            reqEntity.setModifyTime(System.currentTimeMillis());
                            reqEntity.setState(AppConstants.shortOne);
                        }

                        session.getFriendReqEntityDao().update(reqEntity);
                    }

                    // The callback fires only when a session existed, whether or not a row
                    // matched.
                    if (apiCallback != null) {
                        MainThreadRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                apiCallback.onDataReceived(null);
                            }
                        });
                    }
                }
            }
        });
    }

    public void updateStateByMobile(final String mobile, final ApiCallback<Void> apiCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    // Uses list() instead of unique() so that duplicate mobile rows do not throw;
                    // only the first row is changed.
                    List<FriendReqEntity> reqEntityList = session.getFriendReqEntityDao().queryBuilder().where(FriendReqEntityDao.Properties.Mobile.eq(mobile)).build().list();
                    FriendReqEntity reqEntity = (null == reqEntityList || reqEntityList.isEmpty()) ? null : reqEntityList.get(0);
                    if (null != reqEntity) {
                        // Same transitions as updateStateByUid, applied to the first row with this
                        // mobile.
                        if (reqEntity.getState().equals(AppConstants.shortTwo)) {
                            reqEntity.setModifyTime(System.currentTimeMillis());
                        } else if (reqEntity.getState().equals(AppConstants.shortZero)) {
                            reqEntity.setModifyTime(System.currentTimeMillis());
                            reqEntity.setState(AppConstants.shortOne);
                        }

                        session.getFriendReqEntityDao().update(reqEntity);
                    }

                    if (apiCallback != null) {
                        MainThreadRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                apiCallback.onDataReceived(null);
                            }
                        });
                    }
                }
            }
        });
    }

    public void delete(final String uid, final ApiCallback<Void> apiCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    // Removes every row with this uid, and is a no-op when none match.
                    session.getFriendReqEntityDao().queryBuilder().where(FriendReqEntityDao.Properties.Uid.eq(uid))
                            .buildDelete().executeDeleteWithoutDetachingEntities();

                    if (apiCallback != null) {
                        MainThreadRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                apiCallback.onDataReceived(null);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Without a session this returns the immutable Collections.emptyList().
     */
    public List<FriendReqEntity> queryAll() {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        List<FriendReqEntity> reqEntityList = Collections.emptyList();
        if (null != session) {
            //默认是按modify 降序排列
            reqEntityList = session.getFriendReqEntityDao().queryBuilder().orderDesc(FriendReqEntityDao.Properties.ModifyTime).build().list();
        }

        return reqEntityList;
    }

    public FriendReqEntity selectByUid(String uid) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        FriendReqEntity reqEntity = null;
        if (null != session) {
            // unique() gives null for no match and throws when several rows share the uid.
            reqEntity = session.getFriendReqEntityDao().queryBuilder().where(FriendReqEntityDao.Properties.Uid.eq(uid)).build().unique();
        }

        return reqEntity;
    }

    public FriendReqEntity selectByMobile(String mobile) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        FriendReqEntity reqEntity = null;
        if (null != session) {
            reqEntity = session.getFriendReqEntityDao().queryBuilder().where(FriendReqEntityDao.Properties.Mobile.eq(mobile)).build().unique();
        }

        return reqEntity;
    }


    /**
     * Runs on the calling thread: insertOrReplaceInTx upserts the whole list in one transaction,
     * and rows absent from the list are kept.
     */
    public void refreshAll(List<FriendReqEntity> list) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            session.getFriendReqEntityDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * Runs on the calling thread; updateInTx rewrites the rows matched by each entity's key in one
     * transaction.
     */
    public void updateAll(List<FriendReqEntity> list) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session) {
            session.getFriendReqEntityDao().updateInTx(list);
        }
    }

    public void insertNewRecommendFriends(final List<FriendReqEntity> entityList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session) {
                    try {
                        session.getDatabase().beginTransaction();
                        // Each entity is inserted only if no row has its uid yet, so existing
                        // requests keep their state and time. If entityList holds a uid twice, the
                        // first copy is inserted and the second finds it and is skipped.
                        for (FriendReqEntity entity : entityList) {
                            FriendReqEntity reqEntity = session.getFriendReqEntityDao().queryBuilder().where(FriendReqEntityDao.Properties.Uid.eq(entity.getUid())).build().unique();
                            if (reqEntity == null) {
                                session.getFriendReqEntityDao().insert(entity);
                            }
                        }

                        session.getDatabase().setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        // Any exception, including unique() meeting duplicate uids, skips
                        // setTransactionSuccessful, so this rolls back the whole batch. The
                        // exception is caught with no further action, and there is no callback.
                        session.getDatabase().endTransaction();
                    }
                }
            }
        });
    }
}
