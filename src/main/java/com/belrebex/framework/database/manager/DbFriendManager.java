/*
 * Keeps the local friend table in step with friend data and answers lookups on it through
 * greenDAO. Write methods post their work to the constructor's Handler, so they run one at a time
 * in posting order on that handler's thread, and pass any callback to
 * MainThreadRunner.runOnMainThread once the write is done. Methods that store rows first fill in
 * the pinyin of each name. Read methods query at once on the calling thread. Every method fetches
 * the DaoSession from DatabaseManager and skips the table work when that session is null.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.a.group.FriendInfo;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.FriendEntity;
import com.belrebex.framework.database.generator.FriendEntityDao;
import com.belrebex.framework.database.mapper.FriendEntityMapper;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;
import com.belrebex.qoffice.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DbFriendManager
{

    /**
     * Largest number of values queryByPhoneList and queryByUidList put into one IN clause, which
     * keeps each query under SQLite's cap on bound parameters. A list of exactly 500 still goes
     * out as one query, while 501 is split.
     */
    public static final int MAX_COUNT = 500;
    /**
     * Handler whose thread runs every asynchronous write in posting order, so a delete posted
     * after an insert sees the inserted row.
     */
    private Handler mHandler;

    public DbFriendManager(Handler handler)
    {
        this.mHandler = handler;
    }

    /**
     * 插入或替换联系人，同时刷新拼音和修改时间
     */
    public void insertOrReplace(final FriendEntity entity, final ApiCallback<Void> apiCallback)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session)
                {
                    FriendEntityMapper mapper = new FriendEntityMapper();
                    // Pinyin is recomputed from the current name on every save, so it follows
                    // renames, and the modify time is stamped here rather than by the caller.
                    String pinyin = PinyinMatcher.toPinyin(entity.getName());
                    entity.setPinyin(pinyin);
                    entity.setModifyTime(System.currentTimeMillis());
                    // insertOrReplace overwrites a row with the same key, so saving an existing
                    // friend updates it. The callback fires only after this write, and only when a
                    // session existed.
                    session.getFriendEntityDao().insertOrReplace(entity);
                    if (apiCallback != null)
                    {
                        MainThreadRunner.runOnMainThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                apiCallback.onDataReceived(null);
                            }
                        });
                    }
                }
            }
        });
    }


    public void refreshAll(final List<FriendInfo> list, final ApiCallback<List<Friend>> callback)
    {
        // Only the conversion to entities happens on the calling thread; the storing is deferred
        // to the handler.
        FriendEntityMapper mapper = new FriendEntityMapper();
        final List<FriendEntity> dbList = mapper.transform(list);
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                // An empty list leaves the table untouched and the callback is never called, so
                // clearing the table needs deleteAll instead.
                if (null != session && list.size() > 0)
                {
                    // The whole table is replaced: existing rows are deleted, then the converted
                    // rows go in through insertInTx. Modify time is not stamped on this path.
                    session.getFriendEntityDao().deleteAll();
                    for (FriendEntity friendEntity : dbList)
                    {
                        String pinyin = PinyinMatcher.toPinyin(friendEntity.getName());
                        friendEntity.setPinyin(pinyin);
                    }
                    session.getFriendEntityDao().insertInTx(dbList);
                    if (callback != null)
                    {
                        MainThreadRunner.runOnMainThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The callback gets the entities just written, mapped back to
                                // Friend, without reading the table again.
                                callback.onDataReceived(mapper.transformForFriendEntity(dbList));
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 刷新人脉通讯录
     * list 获取到的人脉列表
     * delUids 需要删除的列表
     */
    public void refreshAll(final List<FriendInfo> list, final List<String> delUids,  final ApiCallback<List<Friend>> callback)
    {
        FriendEntityMapper mapper = new FriendEntityMapper();
        final List<FriendEntity> dbList = mapper.transform(list);
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session)
                {
                    // Upserts and deletions share one transaction. If either throws,
                    // endTransaction runs without setTransactionSuccessful, so both are rolled
                    // back and no callback is made.
                    session.getDatabase().beginTransaction();
                    try
                    {
                        FriendEntityDao friendEntityDao = session.getFriendEntityDao();

                        if (!dbList.isEmpty())
                        {

                            // Each entity is upserted by key, and existing rows absent from list
                            // are kept, unlike the two-argument refreshAll.
                            for (FriendEntity friendEntity : dbList)
                            {
                                String pinyin = PinyinMatcher.toPinyin(friendEntity.getName());
                                friendEntity.setPinyin(pinyin);
                                friendEntityDao.insertOrReplace(friendEntity);
                            }
                        }

                        // Deletion runs after the upserts, so a uid present in both list and
                        // delUids ends up deleted.
                        if (delUids != null && !delUids.isEmpty())
                        {
                            friendEntityDao.queryBuilder().where(FriendEntityDao.Properties.Uid.in(delUids)).buildDelete().executeDeleteWithoutDetachingEntities();
                        }

                        session.getDatabase().setTransactionSuccessful();
                    }finally
                    {
                        session.getDatabase().endTransaction();
                    }

                    // The callback gets a fresh queryAll, which covers the older rows that were
                    // kept as well as the merged ones.
                    if (callback != null)
                    {
                        MainThreadRunner.runOnMainThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                List<FriendEntity> friendList = queryAll();
                                List<Friend> friendList2 = mapper.transformForFriendEntity(friendList);
                                callback.onDataReceived(friendList2);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 查询数据库所有
     */
    public List<Friend> queryAllForFriend()
    {
        FriendEntityMapper mapper = new FriendEntityMapper();
        List<FriendEntity> list = new ArrayList<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session)
        {
            list = session.getFriendEntityDao().queryBuilder()
                    .build().list();
        }

        return mapper.transformForFriendEntity(list);
    }

    /**
     * An unordered read of the whole table. Without a session it returns a new empty ArrayList.
     */
    public List<FriendEntity> queryAll()
    {
        List<FriendEntity> list = new ArrayList<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (null != session)
        {
            list = session.getFriendEntityDao().queryBuilder()
                    .build().list();
        }
        return list;
    }

    public void delete(final String uid, final ApiCallback<Void> apiCallback)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session)
                {
                    // A bulk DELETE that never loads entities; a uid with no row is a no-op.
                    session.getFriendEntityDao().queryBuilder().where(FriendEntityDao.Properties.Uid.eq(uid)).buildDelete().executeDeleteWithoutDetachingEntities();
                }

                // Unlike insertOrReplace, the callback fires even when no session existed, so it
                // does not show that a row was removed.
                if (apiCallback != null)
                {
                    MainThreadRunner.runOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            apiCallback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }


    public void deleteAll(final ApiCallback<List<Friend>> apiCallback)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (null != session)
                {
                    session.getFriendEntityDao().deleteAll();
                }

                // As in delete, the callback fires whether or not a session existed, and it always
                // receives null.
                if (apiCallback != null)
                {
                    MainThreadRunner.runOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            apiCallback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }

    public FriendEntity selectFriendByUid(String uid)
    {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        FriendEntity friendEntity = null;
        if (null != session)
        {
            // unique() returns null when no row matches and throws greenDAO's DaoException when
            // several rows share this uid.
            friendEntity = session.getFriendEntityDao().queryBuilder().where(FriendEntityDao.Properties.Uid.eq(uid)).build().unique();
        }

        return friendEntity;
    }

    public FriendEntity selectFriendByMobile(String mobile)
    {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        FriendEntity friendEntity = null;
        if (null != session)
        {
            // Same contract as selectFriendByUid, keyed on mobile.
            friendEntity = session.getFriendEntityDao().queryBuilder().where(FriendEntityDao.Properties.Mobile.eq(mobile)).build().unique();
        }

        return friendEntity;
    }

    public List<FriendEntity> queryByPhoneList(List<String> phoneList) {

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        // Without a session the result is the immutable Collections.emptyList(). Otherwise it is a
        // mutable ArrayList or the list greenDAO returns.
        List<FriendEntity> friendEntityList = Collections.emptyList();
        if (null != session)
        {
            friendEntityList = new ArrayList<>();
            if(phoneList.size() > MAX_COUNT){
                // Each sublist from AppHelper.splitList is queried and appended in turn. A mobile
                // appearing in two sublists yields its row twice, where the single-query branch
                // yields it once.
                List<List<String>> list = AppHelper.splitList(phoneList, MAX_COUNT);
                for(List<String> l: list){
                    friendEntityList.addAll(session.getFriendEntityDao().queryBuilder()
                            .where(FriendEntityDao.Properties.Mobile.in(l)).build().list());
                }
            }else{
                friendEntityList = session.getFriendEntityDao().queryBuilder()
                        .where(FriendEntityDao.Properties.Mobile.in(phoneList)).build().list();
            }

        }

        return friendEntityList;
    }

    public List<FriendEntity> queryByUidList(List<String> uidList)
    {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        List<FriendEntity> friendEntityList = Collections.emptyList();
        if (null != session)
        {
            friendEntityList = new ArrayList<>();
            // Same chunking as queryByPhoneList, on the Uid column.
            if(uidList.size() > MAX_COUNT){
                List<List<String>> list = AppHelper.splitList(uidList, MAX_COUNT);
                for(List<String> l: list){
                    friendEntityList.addAll(session.getFriendEntityDao().queryBuilder()
                            .where(FriendEntityDao.Properties.Uid.in(l)).build().list());
                }
            }else{
                friendEntityList = session.getFriendEntityDao().queryBuilder()
                        .where(FriendEntityDao.Properties.Uid.in(uidList)).build().list();
            }

        }

        return friendEntityList;
    }
}
