/*
 * Keeps an in-memory set of frequent contacts keyed by string uid, filled from the database in
 * init() and changed through the remote client by add, delete and sync. Every change lands in
 * mCacheMap first. refresh() then rebuilds the sorted frequentList on the main thread and posts
 * FrequentContactsChangedEvent, so readers see a new frequentList only after that post runs.
 * getUsers() supplies contact details for uids, taking them from the local address-book table
 * first and from friends after that. Remote results come back in client callbacks, heavier work
 * moves to BackgroundTaskRunner, and ApiCallback results are posted back to the main handler.
 */
package com.belrebex.framework.service.contacts.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.event.FrequentContactsChangedEvent;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.contacts.IFrequentContactsManager;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.frequentcontacts.ContactsListCallback;
import com.belrebex.frequentcontacts.DeleteResultCallback;
import com.belrebex.frequentcontacts.FrequentContactsClient;
import com.belrebex.frequentcontacts.IntResultCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 常用联系人
 */
public class FrequentContactsManager implements IFrequentContactsManager {
    // 给时间做区分
    private int TIME;
    // 常用联系人列表
    List<FrequentUserVo> frequentList = new CopyOnWriteArrayList<>();
    // 常用联系人缓存
    ConcurrentHashMap<String, FrequentUserVo> mCacheMap = new ConcurrentHashMap<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
        // The database query runs off the calling thread. refresh() is called only when at least
        // one row came back, so an empty table leaves frequentList untouched and posts no event.
        BackgroundTaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                List<FrequentUserVo> list = DatabaseManager.getInstance().getFrequentManager().query();
                if (list != null && list.size() > 0) {
                    for (FrequentUserVo bizUserVo : list) {
                        // 塞入缓存
                        mCacheMap.put(bizUserVo.uid, bizUserVo);
                    }
                    // 发本地通知
                    refresh();
                }

            }
        });

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addFrequentContacts(final List<String> list, final ApiCallback<Void> callback) {
        // A null or empty list fails at once with code 0 and makes no server call.
        if (list == null || list.size() == 0) {
            callback.onException(0, "");// 常用联系人操作，参数有误
            return;
        }
        // Only uids not already cached are sent. For example, [a, b] with a already frequent sends
        // [b]. If every uid is already frequent, the call fails with code 0 instead.
        final ArrayList<String> reqList = new ArrayList<>();
        for (String uid : list) {
            if (!isFrequent(uid)) {
                reqList.add(uid);
            }
        }
        if (reqList.size() == 0) {
            callback.onException(0, "");// 常用联系人已存在，请勿重复添加
            return;
        }
        FrequentContactsClient.getInstance().addFrequentContacts(reqList, new IntResultCallback() {

            @Override
            protected void process(final int errCode) {
                // A false result from checkFrequentError stops here, with the callback handed to
                // the error handler, so nothing is cached and no success is posted.
                if (!ApiErrorHandler.checkFrequentError(errCode, callback)) {
                    return;
                }
                BackgroundTaskRunner.execute(new Runnable() {

                    @Override
                    public void run() {
                        // 保存
                        List<FrequentUserVo> list = getUsers(reqList);
                        if (list != null && list.size() > 0) {
                            for (FrequentUserVo bizUserVo : list) {
                                // Each user gets its own stamp from getModifyTime, so users added
                                // in one batch get distinct, increasing times even within one
                                // millisecond.
                                bizUserVo.modifyTime = getModifyTime();
                                mCacheMap.put(bizUserVo.uid, bizUserVo);
                            }
                        }
                        // 发本地通知
                        refresh();
                        // The success callback is queued on the main handler after refresh()
                        // queued its rebuild, so frequentList is already rebuilt when
                        // onDataReceived runs.
                        if (callback != null) {
                            AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                                @Override
                                public void run() {
                                    callback.onDataReceived(null);
                                }
                            });
                        }

                    }
                });

            }
        });
    }

    @Override
    public boolean isFrequent(String uid) {
        // ConcurrentHashMap.get throws NullPointerException for a null uid, and the catch turns
        // that into false.
        boolean contain = false;
        try {
            FrequentUserVo rst = mCacheMap.get(uid);
            if (rst != null) {
                contain = true;
            }
        } catch (Exception e) {
        }
        return contain;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delFrequentContacts(String uid, final ApiCallback<Void> callback) {
        // A null or empty uid returns without a server call and without calling back.
        if (!TextUtils.isEmpty(uid)) {
            final String userId = uid;
            FrequentContactsClient.getInstance().delFrequentContacts(uid, new DeleteResultCallback() {

                @Override
                protected void process(final int errCode) {
                    // On success the cache entry is removed first and refresh() is queued. The
                    // database row is deleted afterwards, inside this callback.
                    if (ApiErrorHandler.checkFrequentError(errCode, callback)) {
                        // 更新缓存
                        mCacheMap.remove(userId);
                        // 发本地通知
                        refresh();
                        // 数据库操作
                        DatabaseManager.getInstance().getFrequentManager().delete(userId);
                        if (callback != null) {
                            AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                                @Override
                                public void run() {
                                    callback.onDataReceived(null);
                                }
                            });
                        }
                    }
                }
            });
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void syncFrequentContacts(final boolean delFlag, final ApiCallback<Void> callback) {
        // Version 0 requests the full list. Otherwise the version saved by the last applied sync
        // is sent.
        final int i;
        if (delFlag) {
            i = 0;
        } else {
            i = PreferenceStore.getInstance().getInt("frequentversion_new");
        }
        FrequentContactsClient.getInstance().getFrequentContacts(i, new ContactsListCallback() {

            @Override
            protected void process(final int errCode, final int version, final ArrayList<String> contactsInfo) {
                if (ApiErrorHandler.checkFrequentError(errCode, callback)) {
                    // Equal non-zero versions mean the local copy is current, so a stored 7 with a
                    // server 7 skips saving. Version 0 is never treated as current.
                    if (i == version && version != 0) {
                        // 如果version相等，说明数据一样，不做任何操作
                    } else {
                        // An empty server list with version 0 clears the cache, so removing every
                        // contact remotely also removes the local entries.
                        if (contactsInfo != null && (contactsInfo.size() > 0 || version == 0)) {
                            // 有新的数据，保存
                            BackgroundTaskRunner.execute(new Runnable() {

                                @Override
                                public void run() {
                                    // 保存
                                    List<FrequentUserVo> list = getUsers(contactsInfo);
                                    // The cache is replaced only when getUsers resolved at least
                                    // one user or the server list was empty. For example, three
                                    // uids that all fail to resolve leave the cache and the stored
                                    // version unchanged, so the next sync sends the old version
                                    // again.
                                    if (list != null && (list.size() > 0 || contactsInfo.isEmpty())) {
                                        // 更新缓存
                                        mCacheMap.clear();
                                        for (FrequentUserVo frequentUser : list) {
                                            mCacheMap.put(frequentUser.uid, frequentUser);
                                        }
                                        // 发本地通知
                                        refresh();
                                        // 保存版本号
                                        PreferenceStore.getInstance().putInt("frequentversion_new", version);
                                        // 做数据库操作
                                        DatabaseManager.getInstance().getFrequentManager().refresh(list);
                                    }
                                }
                            });
                        }
                    }
                    // Success is posted whenever the error check passes, including the skipped
                    // case. It can run before the background save has finished.
                    if (callback != null) {
                        AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onDataReceived(null);
                            }
                        });
                    }
                }
            }
        });
    }

    // 先从本地的通讯录中获取已有的联系人，没有的再从好友中获取
    final List<FrequentUserVo> getUsers(ArrayList<String> list) {
        // Ids must be numeric strings, because Long.valueOf throws NumberFormatException
        // otherwise.
        List<Long> uidList = new ArrayList<>();
        for (String id : list) {
            uidList.add(Long.valueOf(id));
        }
        List<FrequentUserVo> userVoList = new ArrayList<>();

        // Cached objects for a uid are reused and refilled rather than replaced, so fields the
        // setters leave alone keep their cached values.
        List<UserVo> biz = DatabaseManager.getInstance().getContactManager().getUserByUid(uidList);
        List<String> obtainIdList = new ArrayList<String>();
        if (biz != null && biz.size() > 0) {
            for (UserVo bizUserVo : biz) {
                // 缓存以字符串uid为键
                FrequentUserVo frequentUserVo = mCacheMap.get(String.valueOf(bizUserVo.uid));
                // 手机通讯录里面属性全一些，取时间
                if (frequentUserVo == null) {
                    frequentUserVo = new FrequentUserVo();
                }
                frequentUserVo.setFromUserVo(bizUserVo);
                userVoList.add(frequentUserVo);
            }
            // 和所有的id做比较，如果找不到则从好友中获取；
            for (long uid : uidList) {
                boolean contain = false;
                for (UserVo bizUserVo : biz) {
                    if (uid == bizUserVo.uid) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    obtainIdList.add(String.valueOf(uid));
                }
            }
        } else {
            // With no contacts found at all, every id goes to the friend lookup.
            obtainIdList.addAll(list);
        }
        if (obtainIdList.size() > 0) {
            for (String uid : obtainIdList) {
                Friend friend = ServiceManager.getInstance().getFriendManager().getFriend(uid);
                // Uids found in neither source are dropped, so the result can be shorter than the
                // request.
                if (friend != null) {
                    FrequentUserVo frequentUserVo = mCacheMap.get(friend.getUid());
                    if (frequentUserVo == null) {
                        frequentUserVo = new FrequentUserVo();
                    }
                    frequentUserVo.setFromFriend(friend);
                    userVoList.add(frequentUserVo);
                }
            }
        }
        return userVoList;
    }

    @Override
    public List<FrequentUserVo> getFrequentList() {
        // Returns the live list that refresh() rebuilds. Because it is a CopyOnWriteArrayList,
        // iterating it during a rebuild sees a snapshot.
        return frequentList;
    }

    /**
     * 清除
     */
    @Override
    public void recycle() {
        // Empties both the cache and the published list without posting a change event.
        mCacheMap.clear();
        frequentList.clear();
    }

    // 获得毫秒时间
    final long getModifyTime() {
        // TIME cycles through 0 to 999 and is added to the clock. Three calls in one millisecond
        // at t return t, t+1 and t+2, and after 999 the offset wraps back to 0.
        if (TIME == 1000) {
            TIME = 0;
        }
        long s = System.currentTimeMillis() + TIME;
        TIME++;
        return s;
    }

    /**
     * 刷新数据，通知外界
     */
    public void refresh() {
        // The rebuild runs on the main handler and copies the cache when it runs, so several
        // queued refreshes each publish the latest cache. The list is sorted by FrequentUserVo's
        // own ordering before the event is posted.
        AppRuntime.getInstance().getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                frequentList.clear();
                List<FrequentUserVo> list = new ArrayList<>();
                for (FrequentUserVo bizUserVo : mCacheMap.values()) {
                    list.add(bizUserVo);
                }
                Collections.sort(list);
                frequentList.addAll(list);
                EventBus.getDefault().post(new FrequentContactsChangedEvent());
            }
        });
    }

}
