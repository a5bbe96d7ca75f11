/*
 * Keeps the signed-in user's friends, friend requests and phone-contact matches in step between
 * remote services (FriendCenterClient, ContactsMatchingApi) and local database tables. Many
 * methods check connectivity on the calling thread, run the remote call in a BackgroundTaskRunner
 * task, write the result through DatabaseManager and post the outcome to an ApiCallback via
 * MainThreadRunner. A static friendList caches friends for all instances; an empty list means "not
 * loaded", and queries then fall back to the database. Syncs are incremental: the version stored
 * under "friendversion", "friend_request_version" or "matchingversion" is sent to the server and
 * replaced by the one it returns. Contact matching hashes normalized phone numbers with MD5,
 * uploads them, fetches matches, stores them and turns activated matches into recommended-friend
 * rows, while "friendinvitemap" records when each invite was sent.
 */
package com.belrebex.framework.service.friend.impl;

import android.content.Context;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.Md5Util;
import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.belrebex.a.group.FriendCenterClient;
import com.belrebex.a.group.GroupAdmin;
import com.belrebex.a.group.GroupFlagCallback;
import com.belrebex.a.group.FriendInfo;
import com.belrebex.a.group.GroupMessage2;
import com.belrebex.a.group.GroupNameCallback;
import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.IntHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.StringHolder;
import com.belrebex.contacts.match.ContactEntry;
import com.belrebex.contacts.match.ContactsMatchingApi;
import com.belrebex.framework.event.FriendChangeEvent;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.ContactMatched;
import com.belrebex.framework.database.generator.FriendEntity;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.database.manager.DbFriendReqManager;
import com.belrebex.framework.database.mapper.FriendEntityMapper;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.service.friend.Model.MatchedPeople;
import com.belrebex.framework.service.friend.Model.SimpleUser;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactsLoadType;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;
import com.belrebex.qoffice.util.AppConstants;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The only fields are static, so every instance reads and writes the same friend cache.
 */
public class FriendManagerImpl implements FriendManager {
    /**
     * Milliseconds in one day, 1000 × 24 × 60 × 60 = 86,400,000. An invite recorded longer ago
     * than this no longer counts as sent in getPhonesState and queryNewFriends.
     */
    public static final long ONE_DAY = 1000 * 24 * 60 * 60;
    /**
     * A CopyOnWriteArrayList lets main-thread readers iterate while background tasks clear and
     * refill the cache without a ConcurrentModificationException. Empty is read as "not loaded",
     * so acceptFriend only appends to a list that already has entries.
     */
    static List<Friend> friendList = new CopyOnWriteArrayList<Friend>();

    @Override
    public void searchFriendByMobile(final String mobile,
                                     final ApiCallback<SimpleUser> callback) {
        // When offline, the callback still runs, with error code 0, and a no-network toast is
        // shown.
        if (isThereInternetConnection()) {

            BackgroundTaskRunner
                    .submit(new Runnable() {
                        @Override
                        public void run() {
                            // Out-parameters filled by searchMobile; they are read only when the
                            // returned status is 0.
                            StringHolder uid = new StringHolder();

                            StringHolder name = new StringHolder();

                            int state = FriendCenterClient.getInstance()
                                    .searchMobile(mobile, uid, name);

                            // A status of 0 is treated as success; any other value is passed to
                            // onException as the error code.
                            if (state == 0) {
                                final SimpleUser user = new SimpleUser();
                                user.setName(name.getValue());
                                user.setUid(uid.getValue());
                                user.setMobile(mobile);
                                // Results are posted to the main thread so callers can update UI
                                // directly from the callback.
                                MainThreadRunner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onDataReceived(user);
                                    }
                                });

                            } else {
                                MainThreadRunner.post(new Runnable() {
                                    public void run() {
                                        callback.onException(state, "");
                                    }
                                });
                            }
                        }
                    }).setTag("FriendManagerImpl").setName("searchFriendByMobile").execute();

        } else {
            // The error callback is queued before the toast, and both run on the main thread.
            MainThreadRunner.post(new Runnable() {
                public void run() {
                    callback.onException(0, "");
                }
            });
            showNetError();
        }
    }

    /**
     * Forces a server sync and, on success, replaces the cache with the result and posts
     * FriendChangeEvent on the EventBus. Errors from the sync are ignored, leaving the old cache
     * in place. The try block only covers scheduling the work; exceptions inside the background
     * task never reach it.
     */
    @Override
    public void refreshFriends() {
        try {
            refreshMyFriends(new ApiCallback<List<Friend>>() {

                @Override
                public void onProgress(Object data, int progress) {

                }

                @Override
                public void onException(int errorCode, String errorMessage) {

                }

                @Override
                public void onDataReceived(List<Friend> data) {
                    // Clearing first drops friends removed on the server; a null or empty result
                    // leaves the cache empty, so the next query rereads the database.
                    friendList.clear();
                    if (data != null && data.size() != 0) {
                        friendList.addAll(data);
                    }
                    EventBus.getDefault().post(new FriendChangeEvent());
                }
            });
        } catch (Exception e) {
            Logger.error("FriendManagerImpl", "refreshFriends error", e);
        }
    }

    /**
     * Runs an incremental friend sync. The stored "friendversion" is sent, and the server fills
     * members, admins, a new version and a full-refresh flag. The chosen branch either hands the
     * callback to a DbFriendManager call or posts the rows already in the database. Unlike
     * refreshFriends, this method does not touch friendList.
     */
    public void refreshMyFriends(final ApiCallback<List<Friend>> callback) {
        if (isThereInternetConnection()) {

            BackgroundTaskRunner
                    .submit(new Runnable() {
                        @Override
                        public void run() {

                            // -1 is the value read when no version has been stored yet.
                            long version = PreferenceStore.getInstance().getLong("friendversion", -1);

                            ArrayList<FriendInfo> members = new ArrayList<>();
                            ArrayList<GroupAdmin> admins = new ArrayList<>();
                            LongHolder newVersion = new LongHolder();
                            BooleanHolder isAllRefresh = new BooleanHolder();

                            int state = FriendCenterClient.getInstance()
                                    .getFriendData(version, members,
                                            admins, newVersion, isAllRefresh);

                            if (state == 0) {
                                // An unchanged version means there is nothing new, so the else
                                // branch below answers with the rows already in the database.
                                if (version != newVersion.getValue()) {
                                    // Full refresh: members replace the whole friend table, or the
                                    // table is emptied when members is empty; in both cases the
                                    // callback is delivered by the database manager.
                                    if (isAllRefresh.getValue()) {
                                        if (!members.isEmpty()) {
                                            DatabaseManager.getInstance().getDbFriendManager().refreshAll(members, callback);
                                        } else {
                                            DatabaseManager.getInstance().getDbFriendManager().deleteAll(callback);
                                        }
                                    } else {
                                        // Incremental refresh: only the uids of admins are used,
                                        // passed with members to the two-list refreshAll. With no
                                        // admins, nothing is written and the current rows are
                                        // returned.
                                        if (!admins.isEmpty()) {
                                            List<String> uids = new ArrayList<>();
                                            for (GroupAdmin admin : admins) {
                                                uids.add(admin.getUid());
                                            }
                                            DatabaseManager.getInstance().getDbFriendManager().refreshAll(members, uids, callback);
                                        } else {
                                            if (callback != null) {
                                                MainThreadRunner.post(new Runnable() {
                                                    public void run() {
                                                        // queryAllForFriend runs inside the posted runnable,
                                                        // so this database read happens on the main thread.
                                                        callback.onDataReceived(
                                                                DatabaseManager.getInstance().getDbFriendManager().queryAllForFriend());
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // The new version is saved in every changed-version branch,
                                    // right after the database call has been issued.
                                    PreferenceStore.getInstance().put("friendversion", newVersion.getValue());
                                } else {
                                    //更新没有执行
                                    if (callback != null) {
                                        MainThreadRunner.post(new Runnable() {
                                            public void run() {
                                                callback.onDataReceived(
                                                        DatabaseManager.getInstance().getDbFriendManager().queryAllForFriend());
                                            }
                                        });
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    MainThreadRunner.post(new Runnable() {
                                        public void run() {
                                            // The message is the status code as text; for example
                                            // a status of 5 gives "5".
                                            callback.onException(state, "" + state);
                                        }
                                    });
                                }
                            }
                        }
                    }).setTag("FriendManagerImpl").setName("refreshMyFriends").execute();

        } else {
            MainThreadRunner.post(new Runnable() {
                public void run() {
                    // Offline reports code 0 and message "0".
                    callback.onException(0, "0");
                }
            });
            showNetError();
        }
    }

    /**
     * Serves the cache when it has entries; otherwise reads the database in the background and, if
     * that is empty too, falls through to a server sync with the same callback. On a cache hit the
     * callback runs synchronously on the caller's thread and receives the shared friendList
     * itself, not a copy.
     */
    @Override
    public void queryMyFriends(final ApiCallback<List<Friend>> callback) {
        if (!friendList.isEmpty()) {
            callback.onDataReceived(friendList);
        } else {
            BackgroundTaskRunner.submit(new Runnable() {
                @Override
                public void run() {
                    // The database read both fills the cache and goes to the callback, so the next
                    // call is answered from memory.
                    final List<Friend> list = DatabaseManager.getInstance().getDbFriendManager().queryAllForFriend();
                    if (list != null && list.size() > 0) {
                        friendList.clear();
                        friendList.addAll(list);
                        MainThreadRunner.post(new Runnable() {
                            public void run() {
                                callback.onDataReceived(list);
                            }
                        });
                    } else {
                        // refreshMyFriends answers this same callback but does not fill
                        // friendList, so the cache stays empty after this path.
                        refreshMyFriends(callback);
                    }
                }
            }).setTag("FriendManagerImpl").setName("queryMyFriendsFromDB").execute();
        }

    }

    @Override
    public List<Friend> queryMyFriendsFromLocal() {
        if (!friendList.isEmpty()) {
            return friendList;
        } else {
            List<Friend> list =
                    DatabaseManager.getInstance().getDbFriendManager().queryAllForFriend();
            if (list != null && list.size() > 0) {
                friendList.clear();
                friendList.addAll(list);
            }
            return friendList;
        }
    }

    /**
     * Sends a friend request through inviteFriend. On success the main-thread runnable records the
     * invite time for uid, passes uid to the request table's updateStateByUid and reports success,
     * so those preference and database writes happen on the main thread.
     */
    @Override
    public void inviteFriendByUid(final String uid, final String mobile,
                                  final SourceEnum sourceEnum, final String shineName,
                                  final String message, final ApiCallback<Void> callback) {
        if (isThereInternetConnection()) {
            BackgroundTaskRunner
                    .submit(new Runnable() {
                        @Override
                        public void run() {
                            int state = inviteFriend(sourceEnum, shineName,
                                    uid, mobile, message);
                            if (state == 0) {
                                MainThreadRunner.post(new Runnable() {
                                    public void run() {
                                        saveInivteMap(uid);
                                        DatabaseManager.getInstance().getDbFriendReqManager().updateStateByUid(uid, null);
                                        callback.onDataReceived(null);
                                    }
                                });
                            } else {
                                MainThreadRunner.post(new Runnable() {
                                    public void run() {
                                        callback.onException(state, "");
                                    }
                                });
                            }
                        }

                    }).setTag("FriendManagerImpl").setName("inviteFriendByUid").execute();
        } else {
            MainThreadRunner.post(new Runnable() {
                public void run() {
                    callback.onException(0, "0");
                }
            });
            showNetError();
        }
    }

    /**
     * Adds or overwrites uid's entry with the current time and saves the whole map under
     * "friendinvitemap". For example, inviting uid "42" at time T stores {"42": T}, and
     * getPhonesState reports "42" as Sended until T + ONE_DAY.
     */
    final void saveInivteMap(String uid) {
        Map<String, Long> uidMap = getInviteMap();

        // getInviteMap returns the immutable Collections.emptyMap when nothing is stored, and put
        // on it would throw UnsupportedOperationException, so it is replaced with a new HashMap
        // first.
        if (uidMap.isEmpty()) {
            uidMap = new HashMap<>();
        }

        uidMap.put(uid, System.currentTimeMillis());

        PreferenceStore.getInstance().put("friendinvitemap", uidMap);
    }

    /**
     * Removes the friendship on the server, then locally: the conversation (only when uid has no
     * contact rows), the friend row, the version, the cached entry and the invite record. On
     * success the callback is handed to the database delete rather than called here.
     */
    @Override
    public void removeFriend(final String uid, final ApiCallback<Void> callback) {
        if (isThereInternetConnection()) {
            BackgroundTaskRunner
                    .submit(new Runnable() {
                        @Override
                        public void run() {
                            LongHolder newver = new LongHolder();
                            int state = FriendCenterClient.getInstance()
                                    .removeFriend(uid, newver);

                            if (state == 0) {

                                // Long.parseLong requires uid to be decimal digits; any other text
                                // throws NumberFormatException inside the background task.
                                List<UserVo> userVoList = DatabaseManager.getInstance().
                                        getContactManager().queryUsersByUid(Long.parseLong(uid));
                                if (userVoList == null || userVoList.size() == 0) {
                                    ServiceManager.getInstance().getConversationManager().
                                            deleteConversation(uid);
                                }

                                // The callback is passed to the delete, so success is reported by
                                // the database manager.
                                DatabaseManager.getInstance().getDbFriendManager().delete(uid, callback);

                                PreferenceStore.getInstance().put("friendversion", newver.getValue());

                                // The probe carries only the uid, so whether it removes the cached
                                // entry depends on how Friend.equals compares instances.
                                Friend friend = new Friend();
                                friend.setUid(uid);

                                // An empty cache counts as not loaded, so there is nothing to
                                // remove.
                                if (!friendList.isEmpty()) {
                                    friendList.remove(friend);
                                }

                                removeUidFromInviteMap(uid);
                            } else {
                                MainThreadRunner.post(new Runnable() {
                                    public void run() {
                                        callback.onException(state, "");
                                    }
                                });
                            }
                            // Runs after both success and failure, with a null callback, so the
                            // pending request row for uid is cleared either way; delNewFriend
                            // submits its own background task.
                            delNewFriend(uid, null);
                        }
                    }).setTag("FriendManagerImpl").setName("removeFriend").execute();
        } else {
            MainThreadRunner.post(new Runnable() {
                public void run() {
                    callback.onException(0, "");
                }
            });
            showNetError();
        }
    }

    /**
     * Accepts uid's request, sending the current user's phone and name from AccountManager. On
     * success it saves a friend row with the name's pinyin from PinyinMatcher, updates the request
     * row, stores the returned version, appends to a loaded cache and removes the invite record.
     * The success callback is handed to insertOrReplace.
     */
    @Override
    public void acceptFriend(final SimpleUser user, final ApiCallback<Void> callback) {
        if (isThereInternetConnection()) {
            BackgroundTaskRunner.submit(new Runnable() {
                @Override
                public void run() {

                    LongHolder newVer = new LongHolder();

                    int state = FriendCenterClient
                            .getInstance()
                            .acceptFriend(user.getUid(),
                                    AccountManager.getInstance().getPhone(),
                                    AccountManager.getInstance().getName(),
                                    newVer);

                    if (state == 0) {

                        FriendEntity friendEntity = new FriendEntity();
                        friendEntity.setUid(user.getUid());
                        friendEntity.setName(user.getName());
                        friendEntity.setMobile(user.getMobile());
                        friendEntity.setPinyin(PinyinMatcher.toPinyin(friendEntity.getName()));

                        DatabaseManager.getInstance().getDbFriendManager().insertOrReplace(friendEntity, callback);
                        // The request row for this uid is updated with a null callback, so only
                        // the friend insert reports back.
                        DatabaseManager.getInstance().getDbFriendReqManager().updateStateByUid(friendEntity.getUid(), null);

                        PreferenceStore.getInstance().put("friendversion", newVer.getValue());

                        Friend friend = new Friend();
                        friend.setUid(friendEntity.getUid());
                        friend.setName(friendEntity.getName());
                        friend.setMobile(friendEntity.getMobile());
                        friend.setPinyin(friendEntity.getPinyin());

                        // Appending to an empty cache would make it look loaded with just this
                        // friend; leaving it empty makes the next query load the full list from
                        // the database.
                        if (!friendList.isEmpty()) {
                            friendList.add(friend);
                        }
                        removeUidFromInviteMap(user.getUid());
                    } else {
                        MainThreadRunner.post(new Runnable() {
                            public void run() {
                                callback.onException(state, "");
                            }
                        });
                    }
                }
            }).setTag("FriendManagerImpl").setName("acceptFriend").execute();

        } else {
            MainThreadRunner.post(new Runnable() {
                public void run() {
                    callback.onException(0, "");
                }
            });
            showNetError();
        }
    }

    /**
     * Deletes the local request row for uid, first deleting the server-side request when the row's
     * state is AppConstants.shortZero. When no row exists nothing is done and the callback is
     * never called. The callback may be null; removeFriend passes null.
     */
    @Override
    public void delNewFriend(final String uid, final ApiCallback<Void> callback) {
        if (isThereInternetConnection()) {
            BackgroundTaskRunner
                    .submit(new Runnable() {
                        @Override
                        public void run() {
                            FriendReqEntity entity =
                                    DatabaseManager.getInstance().getDbFriendReqManager().selectByUid(uid);
                            if (null != entity) {

                                // getState() must be non-null here, since equals is called on it.
                                if (entity.getState().equals(AppConstants.shortZero)) {

                                    // The status from delRequestData is not read, so the local row
                                    // is deleted regardless of the result.
                                    FriendCenterClient.getInstance().delRequestData(uid);

                                }

                                DatabaseManager.getInstance().getDbFriendReqManager().delete(uid, callback);
                            }

                        }

                    }).setTag("FriendManagerImpl").setName("delRequestData").execute();
        } else {
            MainThreadRunner.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onException(0, "");
                    }
                }
            });
            showNetError();
        }
    }

    /**
     * Pulls requests newer than "friend_request_version", saves each as a row with state
     * AppConstants.shortZero, puts the newest into the conversation list and posts
     * FriendChangeEvent, then deletes rows for the uids the server returned. It has no callback:
     * offline it does nothing, with no toast, and a non-zero status is ignored.
     */
    @Override
    public void addNewFriends() {
        if (isThereInternetConnection()) {
            BackgroundTaskRunner
                    .submit(new Runnable() {
                        @Override
                        public void run() {

                            List<FriendReqEntity> friendReqs = new ArrayList<>();

                            long version =
                                    PreferenceStore.getInstance().getLong("friend_request_version");


                            ArrayList<GroupMessage2> reqList = new ArrayList<>();
                            ArrayList<String> uids = new ArrayList<>();
                            LongHolder newver = new LongHolder();
                            BooleanHolder isAllRefresh = new BooleanHolder();

                            int state = FriendCenterClient.getInstance()
                                    .getRequestData(version, reqList, uids, newver, isAllRefresh);

                            if (state == 0) {

                                // The new version is saved before the rows are written.
                                PreferenceStore.getInstance().put("friend_request_version", newver.getValue());

                                if (!reqList.isEmpty()) {

                                    // last tracks the request with the greatest modify time. It
                                    // starts at the first element and is replaced only on a
                                    // strictly greater time, so with times 5, 9, 7 it ends at 9,
                                    // and on ties the earliest in reqList wins.
                                    FriendReqEntity last = null;
                                    FriendReqEntity now;
                                    for (GroupMessage2 group : reqList) {

                                        now = new FriendReqEntity();
                                        if (last == null) {
                                            last = now;
                                        }
                                        now.setUid(group.getUid());
                                        now.setMobile(group.getMobile());
                                        now.setName(group.getName());
                                        now.setModifyTime(group.getGmtTime());
                                        now.setSource(group.getSource());
                                        now.setState(AppConstants.shortZero);
                                        now.setContent_new(group.getContent());

                                        if (now.getModifyTime() > last.getModifyTime()) {
                                            last = now;
                                        }

                                        // Each request is written with its own one-element
                                        // refreshAll call; clearing the list keeps the next call
                                        // from repeating this row.
                                        friendReqs.add(now);
                                        DatabaseManager.getInstance().getDbFriendReqManager().refreshAll(friendReqs);
                                        friendReqs.clear();
                                    }

                                    if (last != null) {
                                        //最后一条加到会话列表中
                                        ServiceManager.getInstance().getConversationManager().
                                                refreshNewFriends(last);
                                        EventBus.getDefault().post(new FriendChangeEvent());
                                    }
                                }
                                // These deletes run after the inserts above, so a uid present in
                                // both lists ends up deleted.
                                if (uids != null && uids.size() > 0) {
                                    for (String uid : uids) {
                                        DatabaseManager.getInstance().getDbFriendReqManager().delete(uid, null);
                                    }

                                }

                            }
                        }
                    }).setTag("FriendManagerImpl").setName("addNewFriends").execute();
        }
    }

    /**
     * Returns every request row after reconciling it with the friend table and the invite map. No
     * server call is made; the connectivity check only chooses between this path and the offline
     * error.
     */
    @Override
    public void queryNewFriends(final ApiCallback<List<FriendReqEntity>> callback) {
        if (isThereInternetConnection()) {
            BackgroundTaskRunner
                    .submit(new Runnable() {
                        @Override
                        public void run() {
                            DbFriendReqManager reqManager =
                                    DatabaseManager.getInstance().getDbFriendReqManager();
                            List<FriendReqEntity> friendReqs = new ArrayList<>();
                            FriendReqEntity friendReqEntity = null;
                            List<FriendEntity> friends = DatabaseManager.getInstance().getDbFriendManager().queryAll();

                            // A request whose uid is already a friend is marked
                            // AppConstants.shortOne, and all such rows are written back in one
                            // updateAll call.
                            if (null != friends && !friends.isEmpty()) {

                                for (FriendEntity friend : friends) {
                                    friendReqEntity = DatabaseManager.getInstance().getDbFriendReqManager().selectByUid(friend.getUid());
                                    if (null != friendReqEntity) {
                                        friendReqEntity.setState(AppConstants.shortOne);
                                        friendReqs.add(friendReqEntity);
                                    }
                                }
                                reqManager.updateAll(friendReqs);
                                friendReqs.clear();
                            }

                            // Read after updateAll, so the returned rows already show the shortOne
                            // changes.
                            final List<FriendReqEntity> list = reqManager.queryAll();

                            Map<String, Long> uidMap = getInviteMap();
                            if (!uidMap.isEmpty()) {
                                Map<String, Long> upMap = new HashMap<>();
                                for (Map.Entry<String, Long> entry : uidMap.entrySet()) {
                                    // Keeps only invites younger than ONE_DAY: one sent 25 hours
                                    // ago (90,000,000 ms) fails the < 86,400,000 test and is
                                    // dropped, one sent 23 hours ago stays.
                                    if (System.currentTimeMillis() - entry.getValue() < ONE_DAY) {
                                        upMap.put(entry.getKey(), entry.getValue());
                                    }
                                }

                                if (!upMap.isEmpty() && !list.isEmpty()) {

                                    for (FriendReqEntity friendReqEntity1 : list) {
                                        // For a row with a recent invite, a shortOne state drops
                                        // the uid from the invite map, and a shortTwo state
                                        // becomes shortThree only in the returned list; that
                                        // change is not saved to the database here.
                                        if (upMap.get(
                                                friendReqEntity1.getUid()) != null) {

                                            if (friendReqEntity1.getState().equals(AppConstants.shortOne)) {
                                                upMap.remove(friendReqEntity1.getUid());
                                                continue;
                                            }

                                            if (friendReqEntity1.getState().equals(AppConstants.shortTwo)) {
                                                friendReqEntity1.setState(AppConstants.shortThree);
                                            }
                                        }
                                    }
                                }

                                // The pruned map replaces the stored one even when every entry was
                                // dropped, so expired invites are removed from preferences.
                                PreferenceStore.getInstance().
                                        put("friendinvitemap", upMap);

                            }

                            if (callback != null) {
                                MainThreadRunner.post(new Runnable() {
                                    public void run() {
                                        callback.onDataReceived(list);
                                    }
                                });
                            }
                        }
                    }).setTag("FriendManagerImpl").setName("getRequestData").execute();
        } else {
            MainThreadRunner.post(new Runnable() {
                public void run() {
                    callback.onException(0, "");
                }
            });
            showNetError();
        }
    }

    /**
     * Reads all request rows in the background and posts them, with no connectivity check and no
     * reconciliation.
     */
    @Override
    public void queryNewFriendsFromDB(final ApiCallback<List<FriendReqEntity>> callback) {
        BackgroundTaskRunner.submit(new Runnable() {
            @Override
            public void run() {
                final List<FriendReqEntity> list = DatabaseManager.getInstance().getDbFriendReqManager().queryAll();
                MainThreadRunner.post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        }).setTag("FriendManagerImpl").setName("queryMyFriendsFromDB").execute();
    }

    @Override
    public void queryFriendsFromDBByUid(final String uid, final ApiCallback<FriendReqEntity> callback) {
        BackgroundTaskRunner.submit(new Runnable() {
            @Override
            public void run() {
                // selectByUid can return null, as delNewFriend's check shows, and that null is
                // passed to the callback.
                final FriendReqEntity reqEntity = DatabaseManager.getInstance().getDbFriendReqManager().selectByUid(uid);
                MainThreadRunner.post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(reqEntity);
                    }
                });
            }
        }).setTag("FriendManagerImpl").setName("queryNewFriendsFromDBByUid").execute();
    }

    @Override
    public void queryFriendsFromDBByMobile(final String mobile, final ApiCallback<FriendReqEntity> callback) {
        BackgroundTaskRunner.submit(new Runnable() {
            @Override
            public void run() {
                // The callback may receive null when no request row has this mobile.
                final FriendReqEntity reqEntity = DatabaseManager.getInstance().getDbFriendReqManager().selectByMobile(mobile);
                MainThreadRunner.post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(reqEntity);
                    }
                });
            }
        }).setTag("FriendManagerImpl").setName("queryNewFriendsFromDBByMobile").execute();
    }

    @Override
    public FriendEntity selectFriendByUid(String uid) {
        // Synchronous database read on the calling thread; the friend cache is not consulted.
        return DatabaseManager.getInstance().getDbFriendManager().selectFriendByUid(uid);
    }

    @Override
    public FriendEntity selectFriendByMobile(String mobile) {
        // Synchronous database read on the calling thread; the friend cache is not consulted.
        return DatabaseManager.getInstance().getDbFriendManager().selectFriendByMobile(mobile);
    }

    /**
     * Gives each uid a state with precedence Added over Sended over UnInvited: every uid starts as
     * UnInvited, recent invites become Sended, then existing friends become Added. For uids [a, b,
     * c], with a invited an hour ago and c a friend, the result is {a: Sended, b: UnInvited, c:
     * Added}. Every recent invite is added as Sended, even for uids not in the input.
     */
    @Override
    public Map<String, PhoneContactState> getPhonesState(List<String> uids) {
        // Capacity follows uids.size(), so a null list throws NullPointerException here.
        Map<String, PhoneContactState> reMap = new HashMap<>(uids.size());

        for (String uid : uids) {
            reMap.put(uid, PhoneContactState.UnInvited);
        }

        List<FriendEntity> friendEntities = DatabaseManager.getInstance().getDbFriendManager().queryByUidList(uids);
        Map<String, Long> uidMap = getInviteMap();
        if (!uidMap.isEmpty()) {
            Map<String, Long> upMap = new HashMap<>();
            for (Map.Entry<String, Long> entry : uidMap.entrySet()) {
                if (System.currentTimeMillis() - entry.getValue() < ONE_DAY) {
                    upMap.put(entry.getKey(), entry.getValue());
                    reMap.put(entry.getKey(), PhoneContactState.Sended);
                }
            }

            // Invites to people who are now friends are removed from the stored map, since Added
            // overrides Sended anyway.
            if (!upMap.isEmpty() && !friendEntities.isEmpty()) {
                for (FriendEntity friendEntity : friendEntities) {
                    if (upMap.get(friendEntity.getUid()) != null) {
                        upMap.remove(friendEntity.getUid());
                    }
                }
            }
            // Saved on every call that found a stored map, so expired entries are pruned as a side
            // effect of this query.
            PreferenceStore.getInstance().put("friendinvitemap", upMap);
        }

        if (!friendEntities.isEmpty()) {
            for (FriendEntity friendEntity : friendEntities) {
                reMap.put(friendEntity.getUid(), PhoneContactState.Added);
            }
        }

        return reMap;
    }

    /**
     * Stores matched users as recommendation rows with state AppConstants.shortTwo and source
     * SOURCE_MOBILE, skipping anyone returned by queryWorkmatesUids. It removes those users from
     * the list it was given, so the caller's list is changed. A null or empty list does nothing.
     */
    @Override
    public void insertRecommendFriends(List<SimpleUser> users) {

        if (null != users && !users.isEmpty()) {
            int posi = 0;
            List<String> uids = new ArrayList<>(users.size());

            for (SimpleUser simpleUser : users) {
                uids.add(simpleUser.getUid());
            }

            List<String> userUids = DatabaseManager.getInstance().getContactManager().queryWorkmatesUids(uids);

            // Removing by index and stepping i back rechecks the element that slid into position
            // i; removing index 1 of [a, b, c] moves c to index 1, which is tested next.
            for (int i = 0; i < users.size(); i++) {
                if (userUids.contains(users.get(i).getUid())) {
                    users.remove(i);
                    i--;
                }
            }

            List<FriendReqEntity> reqEntities = new ArrayList<>();
            for (SimpleUser simpleUser : users) {
                FriendReqEntity reqEntity = new FriendReqEntity();
                reqEntity.setName(simpleUser.getName());
                reqEntity.setMobile(simpleUser.getMobile());
                reqEntity.setUid(simpleUser.getUid());
                reqEntity.setState(AppConstants.shortTwo);
                reqEntity.setSource(SourceEnum.SOURCE_MOBILE.getSource());
                reqEntity.setModifyTime(System.currentTimeMillis());
                reqEntities.add(reqEntity);

                // posi limits the conversation update to the first user kept; the mapper is given
                // that user's name.
                if (posi == 0) {
                    FriendEntityMapper mapper = new FriendEntityMapper();
                    ServiceManager.getInstance().getConversationManager().refreshNewFriends(mapper.transform(reqEntity.getName()));
                    posi++;
                }
            }

            // All rows go to the database in one batch after the loop.
            DatabaseManager.getInstance().getDbFriendReqManager().insertNewRecommendFriends(reqEntities);

        }
    }

    /**
     * Runs synchronously on the caller's thread and returns addFriend's status. A null sourceEnum
     * becomes SOURCE_NET. For SOURCE_TRIB the source text is used as a String.format pattern with
     * shineName as its argument.
     */
    final int inviteFriend(SourceEnum sourceEnum, String shineName, String uid,
                           String mobile, String strMsg) {

        if (sourceEnum == null) {
            sourceEnum = SourceEnum.SOURCE_NET;
        }

        String source = sourceEnum.getSource();

        if (SourceEnum.SOURCE_TRIB.equals(sourceEnum)) {
            source = String.format(source, shineName);
        }

        int state =
                FriendCenterClient.getInstance().addFriend(
                        uid,
                        mobile,
                        AccountManager.getInstance().getPhone(),
                        AccountManager.getInstance().getName(), source, strMsg);

        return state;
    }

    /**
     * Checked on the calling thread before any task is submitted.
     */
    private boolean isThereInternetConnection() {
        return NetworkUtil.isNetworkConnected(YbApplication
                .getInstance());
    }

    /**
     * Posting lets this be called from a background thread, which has no Looper to show a toast.
     */
    private void showNetError() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(YbApplication.getInstance(), YbApplication
                        .getInstance().getString(R.string.no_network));
            }
        });
    }

    /**
     * Reads the uid-to-send-time map stored under "friendinvitemap" using a Gson TypeToken. A
     * missing value or any exception during the read yields Collections.emptyMap, which is
     * immutable, so callers either check isEmpty before mutating or build a new map.
     */
    final Map<String, Long> getInviteMap() {
        Map<String, Long> uidMap;
        try {
            uidMap =
                    (Map<String, Long>) PreferenceStore.getInstance().get(
                            "friendinvitemap",
                            new TypeToken<Map<String, Long>>() {
                            }.getType());
            if (uidMap != null) {
                return uidMap;
            }
        } catch (Exception ignored) {
        }

        return Collections.emptyMap();
    }

    /**
     * A null map is ignored, so this never erases the stored map.
     */
    private void setInviteMap(Map<String, Long> maps) {
        if (maps != null) {
            PreferenceStore.getInstance().put("friendinvitemap", maps);
        }
    }

    /**
     * Only writes back when a map was stored; an absent uid leaves the map unchanged, but it is
     * still rewritten.
     */
    final void removeUidFromInviteMap(String uid) {

        Map<String, Long> uidMap =
                getInviteMap();

        if (!uidMap.isEmpty()) {
            uidMap.remove(uid);
            setInviteMap(uidMap);
        }
    }

    @Override
    public void recycle() {
        if (null != friendList) {
            // The field is set at class load and never reassigned, so clearing empties the cache
            // shared by all instances and the next query reloads from the database.
            friendList.clear();
        }
    }

    /**
     * Uploads the given list through ContactsMatchingApi; matchContactsAndSyncToServer passes MD5
     * hashes of normalized numbers. When offline only the toast is shown and the callback is not
     * called.
     */
    @Override
    public void uploadContacts(final ArrayList<String> phones, final ApiCallback<Void> callback) {
        if (isThereInternetConnection()) {
            BackgroundTaskRunner
                    .submit(new Runnable() {
                        @Override
                        public void run() {

                            int state = ContactsMatchingApi
                                    .getInstance()
                                    .uploadContacts(phones);
                            if (state == 0) {
                                MainThreadRunner.post(new Runnable() {
                                    public void run() {
                                        callback.onDataReceived(null);
                                    }
                                });

                            } else {
                                MainThreadRunner.post(new Runnable() {
                                    public void run() {
                                        callback.onException(state, "");
                                    }
                                });
                            }
                        }
                    }).setTag("FriendManagerImpl").setName("uploadContacts").execute();
        } else {
            showNetError();
        }
    }

    /**
     * Fetches matches newer than the stored "matchingversion" and delivers matched entries
     * followed by unmatched ones, each flagged by inflateMatchedPeople. There is no connectivity
     * check, and the callback runs on the background thread rather than being posted to the main
     * thread.
     */
    @Override
    public void getMatchingPeople(final boolean isChanged, final ApiCallback<List<MatchedPeople>> callback) {
        BackgroundTaskRunner
                .submit(new Runnable() {

                    @Override
                    public void run() {
                        int version = PreferenceStore.getInstance().getInt("matchingversion");

                        IntHolder intHolder = new IntHolder();
                        ArrayList<ContactEntry> matchedContacts = new ArrayList<>();
                        ArrayList<ContactEntry> unmatchedContacts = new ArrayList<>();

                        int ret = ContactsMatchingApi
                                .getInstance()
                                .getMatchingPeople(version, intHolder, matchedContacts, unmatchedContacts);
                        if (ret == 0) {

                            List<MatchedPeople> matchedPeoples = new ArrayList<>();
                            inflateMatchedPeople(matchedPeoples, matchedContacts, true);
                            inflateMatchedPeople(matchedPeoples, unmatchedContacts, false);
                            // The callback runs before the new version is saved, so if it throws,
                            // the version stays old and the same matches are fetched again next
                            // time.
                            callback.onDataReceived(matchedPeoples);


                            PreferenceStore.getInstance()
                                    .put("matchingversion", intHolder.getValue());

                        } else {
                            callback.onException(ret, "");
                        }
                    }
                }).setTag("FriendManagerImpl").setName("getMatchingPeople").execute();
    }

    /**
     * Appends one MatchedPeople per entry, each converted with the isMatchedPeople flag; null or
     * empty input adds nothing.
     */
    final void inflateMatchedPeople(List<MatchedPeople> matchedPeoples, List<ContactEntry> contactEntries, boolean isMatchedPeople) {
        if (contactEntries == null || contactEntries.size() == 0) {
            return;
        }

        MatchedPeople people;
        for (ContactEntry contactEntry : contactEntries) {
            people = new MatchedPeople();
            people.convertMatchingPeople(contactEntry, isMatchedPeople);
            matchedPeoples.add(people);
        }
    }

    /**
     * Converts each value object with convertToDb and inserts the batch in the background. There
     * is no callback, so callers cannot tell when the insert finishes.
     */
    @Override
    public void insertMatchedContacts(final List<ContactsMatchedVo> matchedVos) {
        BackgroundTaskRunner.submit(new Runnable() {
            @Override
            public void run() {
                ArrayList<ContactMatched> matcheds = new ArrayList<>(matchedVos.size());
                for (ContactsMatchedVo matchedVo : matchedVos) {
                    matcheds.add(matchedVo.convertToDb());
                }
                DatabaseManager.getInstance().getDbContactMatchedManager().insertMatchedContacts(matcheds);
            }
        }).setTag("FriendManagerImpl").setName("insertMatchedContacts").execute();
    }

    /**
     * Loads device contacts through ContactsLoader from a background task. The listener forwards
     * results straight to the callback without posting, so it runs on whatever thread the loader
     * reports on. A failure is reported as -1 with message "-1".
     */
    @Override
    public void queryLocalContacts(final Context context, final ApiCallback<List<Contacts>> callback) {
        BackgroundTaskRunner.submit(new Runnable() {
            @Override
            public void run() {
                ContactsLoader.getInstance().load(context, new ContactsLoadListener() {
                    @Override
                    public void onContactsLoadSuccess(List contactList, ContactsLoadType.LoadType loadType) {
                        callback.onDataReceived(contactList);
                    }

                    @Override
                    public void onContactsLoadFailed(ContactsLoadType.LoadType loadType) {
                        callback.onException(-1, "-1");
                    }
                }, ContactsLoadType.LoadType.Normal);
            }
        }).setTag("FriendManagerImpl").setName("queryLocalContacts").execute();
    }

    @Override
    public void queryContactsMatchedListFromDB(final ApiCallback<List<ContactsMatchedVo>> callback) {
        BackgroundTaskRunner.submit(new Runnable() {
            @Override
            public void run() {
                // Every matched-contact row is read off the main thread, and the list is posted
                // back.
                final List<ContactsMatchedVo> list = DatabaseManager.getInstance().getDbContactMatchedManager().queryAll();
                MainThreadRunner.post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        }).setTag("FriendManagerImpl").setName("queryMyFriendsFromDB").execute();
    }

    @Override
    public List<ContactsMatchedVo> queryContactsListFromDBUidNotNull() {
        // Synchronous read, on the calling thread, of the matched-contact rows selected by
        // queryUidNotNull.
        return DatabaseManager.getInstance().getDbContactMatchedManager().queryUidNotNull();
    }

    @Override
    public void queryContactsMobileListFromDb(final ApiCallback<List<String>> callback) {
        BackgroundTaskRunner.submit(new Runnable() {
            @Override
            public void run() {
                // updateContactMatched compares raw contact numbers against this list to skip
                // contacts already stored.
                final List<String> mobies = DatabaseManager.getInstance().getDbContactMatchedManager().queryAllMobile();
                MainThreadRunner.post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(mobies);
                    }
                });
            }
        }).setTag("FriendManagerImpl").setName("queryContactsMobileListFromDb").execute();
    }

    /**
     * Full matching pipeline: hash and dedupe the contacts' numbers, upload them, fetch matches,
     * attach uid and type to each hashed contact, store every hashed contact, compute friend
     * states, drop existing friends from the recommendations, store the rest and post the matched
     * list. callback may be null. When offline only a toast is shown, and not even that when
     * silent is true.
     */
    @Override
    public void matchContactsAndSyncToServer(final List<Contacts> contactList,
                                             final ApiCallback<List<ContactsMatchedVo>> callback, boolean silent) {
        if (isThereInternetConnection()) {

            // Capacity hint of about 1.4 times the contact count keeps the map under the default
            // 0.75 load factor: 100 contacts need more than 133 slots, 140 is requested, and
            // HashMap rounds that up to 256.
            int mapSize = (int) (contactList.size() * 1.4);
            final ArrayList<String> uploadList = new ArrayList<>(contactList.size());
            final HashMap<String, ContactsMatchedVo> md5Map = new HashMap<>(mapSize);

            // A null matchedList means every hashed number is kept and uploaded.
            inflateUploadData(contactList, uploadList,
                    md5Map, null);

            //上传到服务器
            uploadContacts(uploadList, new ApiCallback<Void>() {
                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onException(int errorCode, String errorMessage) {
                    responseError(callback, errorCode, errorMessage);
                }

                @Override
                public void onDataReceived(Void data) {
                    // uploadContacts answers on the main thread, but getMatchingPeople calls back
                    // from its own background task, so the database work below runs off the main
                    // thread.
                    getMatchingPeople(true, new ApiCallback<List<MatchedPeople>>() {
                        @Override
                        public void onProgress(Object data, int progress) {
                        }

                        @Override
                        public void onException(int errorCode, String errorMessage) {
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onException(errorCode, errorMessage);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDataReceived(List<MatchedPeople> data) {
                            ArrayList<SimpleUser> simpleUsers = new ArrayList<>(data.size());
                            ArrayList<ContactsMatchedVo> matchedVos = new ArrayList<>();
                            final ArrayList<String> uids = new ArrayList<>();
                            // Only md5Map entries that appear among the matches get a uid, yet all
                            // entries are stored next, matched or not.
                            inflateMatchedData(data, md5Map, simpleUsers, matchedVos, uids);
                            //插入通讯录匹配数据到数据库
                            insertMatchedContacts(new ArrayList<>(md5Map.values()));

                            // preMatchedVoData needs these states to drop existing friends from
                            // simpleUsers before they are saved as recommendations.
                            Map<String, PhoneContactState> uidsMap = getPhonesState(uids);

                            preMatchedVoData(matchedVos, uidsMap, simpleUsers);


                            insertRecommendFriends(simpleUsers);

                            if (callback != null) {
                                MainThreadRunner.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        callback.onDataReceived(matchedVos);

                                    }
                                });
                            }
                        }
                    });
                }
            });

        } else {
            // silent suppresses the toast; updateContactMatched passes true.
            if (!silent) {
                showNetError();
            }
        }
    }

    /**
     * Posts an error to the main thread; a null callback makes this a no-op.
     */
    public void responseError(final ApiCallback<List<ContactsMatchedVo>> callback, final int errorCode,
                              final String errorMessage) {
        if (callback != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    callback.onException(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Runs only once "firstasyncsuccess" is true. It fetches new matches, collects their hashed
     * mobiles and asks queryContactsInNewMatched for the matching contact rows. Each row then
     * takes the uid and type (1 activated, 2 not) of the person whose hash equals its
     * getMd5Mobile, is written back, and activated rows become recommendations. Errors at any step
     * are ignored.
     */
    @Override
    public void refreshMatchedContacts() {
        if (PreferenceStore.getInstance().getBoolean("firstasyncsuccess", false)) {
            getMatchingPeople(false, new ApiCallback<List<MatchedPeople>>() {
                @Override
                public void onProgress(Object data, int progress) {

                }

                @Override
                public void onException(int errorCode, String errorMessage) {

                }

                @Override
                public void onDataReceived(final List<MatchedPeople> data) {
                    if (data != null && data.size() > 0) {

                        final ArrayList<String> matchedList = new ArrayList<>(data.size());

                        for (MatchedPeople people : data) {
                            // getMobile holds the MD5 hash here: these values are looked up
                            // against getMd5Mobile and against md5 keys in inflateMatchedData.
                            matchedList.add(people.getMobile());
                        }

                        queryContactsInNewMatched(data, matchedList,
                                new ApiCallback<List<ContactsMatchedVo>>() {
                                    @Override
                                    public void onProgress(Object data, int progress) {

                                    }

                                    @Override
                                    public void onException(int errorCode, String errorMessage) {

                                    }

                                    @Override
                                    public void onDataReceived(List<ContactsMatchedVo> matchedVos) {

                                        if (matchedVos != null && matchedVos.size() > 0) {
                                            List<SimpleUser> simpleUsers = new ArrayList<>(matchedVos.size());
                                            List<String> uids = new ArrayList<>(matchedVos.size());

                                            for (ContactsMatchedVo vo : matchedVos) {
                                                // Linear scan per row, up to rows × people
                                                // comparisons; break stops at the first equal hash.
                                                for (MatchedPeople people : data) {
                                                    if (vo.getMd5Mobile().equals(people.getMobile())) {
                                                        vo.setUid(people.getUid());
                                                        if (people.isActivated()) {
                                                            vo.setType(1);
                                                        } else {
                                                            vo.setType(2);
                                                        }
                                                        break;
                                                    }
                                                }
                                                // Rows whose uid is still null are neither written
                                                // back nor recommended.
                                                if (vo.getUid() != null) {

                                                    if (vo.getType() == 1) {
                                                        simpleUsers.add(new SimpleUser().transfer(vo));
                                                    }

                                                    //更新在通讯录匹配数据库与推荐相同的联系人
                                                    DatabaseManager.getInstance().getDbContactMatchedManager().updateMatchedContactsUid(vo);

                                                    uids.add(vo.getUid());
                                                }
                                            }

                                            //插入推荐数据到数据库
                                            insertRecommendFriends(simpleUsers);
                                        }

                                    }
                                });

                    }

                }
            });
        }
    }

    /**
     * Chooses one of two paths from "first_match", which defaults to true. While it is true,
     * device contacts are reloaded, only those whose hash is in matchedList are kept, and the same
     * store-and-recommend steps as matchContactsAndSyncToServer run, but callback is never called.
     * Otherwise the matched-contact rows for matchedList are read from the database and passed to
     * callback on the background thread.
     */
    @Override
    public void queryContactsInNewMatched(final List<MatchedPeople> matchedPeoples, final ArrayList<String> matchedList,
                                          final ApiCallback<List<ContactsMatchedVo>> callback) {

        BackgroundTaskRunner
                .submit(new Runnable() {
                    @Override
                    public void run() {

                        boolean firstMatch = PreferenceStore.getInstance().getBoolean("first_match", true);
                        if (firstMatch) {
                            queryLocalContacts(BaseApplication.getInstance(), new ApiCallback<List<Contacts>>() {
                                @Override
                                public void onProgress(Object data, int progress) {

                                }

                                @Override
                                public void onException(int errorCode, String errorMessage) {

                                }

                                @Override
                                public void onDataReceived(List<Contacts> data) {

                                    ArrayList<String> uploadList = new ArrayList<>();
                                    HashMap<String, ContactsMatchedVo> md5Map = new HashMap<>();

                                    // matchedList limits hashing to contacts whose hash is among
                                    // the new matches.
                                    inflateUploadData(data, uploadList, md5Map, matchedList);

                                    final ArrayList<SimpleUser> simpleUsers = new ArrayList<>(data.size());
                                    ArrayList<ContactsMatchedVo> matchedVos = new ArrayList<>();
                                    final ArrayList<String> uids = new ArrayList<>();
                                    // matchedPeoples were fetched by the caller, so no upload or
                                    // server call is made here.
                                    inflateMatchedData(matchedPeoples, md5Map, simpleUsers, matchedVos, uids);

                                    insertMatchedContacts(new ArrayList<>(md5Map.values()));

                                    Map<String, PhoneContactState> uidsMap = getPhonesState(uids);

                                    preMatchedVoData(matchedVos, uidsMap, simpleUsers);


                                    insertRecommendFriends(simpleUsers);
                                }
                            });


                        } else {
                            // The database read runs on the background thread, and so does the
                            // callback below it.
                            List<ContactsMatchedVo> matchedVos = DatabaseManager.getInstance().getDbContactMatchedManager().
                                    queryMatchedContacts(matchedList);

                            callback.onDataReceived(matchedVos);
                        }
                    }
                }).setTag("FriendManagerImpl").setName("queryContactsInNewMatched").execute();

    }

    @Override
    public boolean queryIsConsumerByMobile(String mobile) {
        // Synchronous database read on the calling thread.
        return DatabaseManager.getInstance().getDbContactMatchedManager().queryIsConsumerByMobile(mobile);
    }


    /**
     * Runs only when "first_match" is false. It loads device contacts, removes those whose number
     * is already among the stored matched-contact mobiles, and syncs the rest silently with a null
     * callback. If no mobiles are stored yet, nothing is synced.
     */
    @Override
    public void updateContactMatched() {

        boolean firstMatch = PreferenceStore.getInstance().getBoolean("first_match", true);
        if (!firstMatch) {
            //本地联系人匹配成功后自动同步服务器
            queryLocalContacts(BaseApplication.getInstance(), new ApiCallback<List<Contacts>>() {
                @Override
                public void onProgress(Object data, int progress) {

                }

                @Override
                public void onException(int errorCode, String errorMessage) {

                }

                @Override
                public void onDataReceived(final List<Contacts> data) {

                    if (data != null && data.size() > 0) {
                        queryContactsMobileListFromDb(new ApiCallback<List<String>>() {
                            @Override
                            public void onProgress(Object data, int progress) {

                            }

                            @Override
                            public void onException(int errorCode, String errorMessage) {

                            }

                            @Override
                            public void onDataReceived(List<String> data1) {

                                if (data1 != null && data1.size() > 0) {
                                    // Same remove-and-step-back pattern as insertRecommendFriends;
                                    // this edits the loader's list in place.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data1.contains(data.get(i).getNumber())) {
                                            data.remove(i);
                                            i--;
                                        }
                                    }

                                    //同步联系人到服务器并返回匹配数据，进行推荐
                                    matchContactsAndSyncToServer(data, null, true);
                                }
                            }
                        });

                    }

                }
            });
        }
    }

    /**
     * Gives each vo that has a uid its state from uidsMap; for Added it removes the first
     * simpleUsers entry with that uid, so existing friends are not recommended again. A uid
     * missing from uidsMap gives a null state.
     */
    final void preMatchedVoData(List<ContactsMatchedVo> matchedVos, Map<String, PhoneContactState> uidsMap, ArrayList<SimpleUser> simpleUsers) {
        //去掉已经为好友的联系人
        for (ContactsMatchedVo vo : matchedVos) {
            if (vo.getUid() != null) {
                PhoneContactState state = uidsMap.get(vo.getUid());
                vo.setState(state);
                if (state == PhoneContactState.Added) {
                    for (int i = 0; i < simpleUsers.size(); i++) {
                        if (simpleUsers.get(i).getUid() != null && vo.getUid().equals(simpleUsers.get(i).getUid())) {
                            simpleUsers.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Normalizes each number with AppHelper.normalizePhoneNumber, skips empty results and
     * MD5-hashes the rest. Each new hash is recorded once in both uploadList and md5Map, and with
     * a non-null matchedList only hashes listed there are kept. Two contacts with the same
     * normalized number share one hash, so only the first contact's data is kept.
     */
    final void inflateUploadData(List<Contacts> contactList, ArrayList<String> uploadList, HashMap<String, ContactsMatchedVo> md5Map, ArrayList<String> matchedList) {
        String md5 = null;
        for (Contacts contact : contactList) {

            String str = AppHelper.normalizePhoneNumber(contact.getNumber());

            if (str == null || str.length() == 0) {
                continue;
            }

            md5 = Md5Util.md5(str);

            if (!uploadList.contains(md5) && (matchedList == null || matchedList.contains(md5))) {

                uploadList.add(md5);

                md5Map.put(md5, new ContactsMatchedVo().convertFromContacts(contact, md5));

            }

        }
    }

    /**
     * For each match whose mobile hash is a key in md5Map, sets the vo's uid and type (1
     * activated, 2 otherwise) and appends the vo and uid to the output lists. Activated people
     * also add a SimpleUser built from the vo and the person. Matches with no local hash are
     * ignored. Because the vo objects are shared with md5Map, md5Map.values() afterwards carry
     * these uids into insertMatchedContacts.
     */
    public static void inflateMatchedData(List<MatchedPeople> matchedPeoples, HashMap<String, ContactsMatchedVo> md5Map, ArrayList<SimpleUser> simpleUsers,
                                          ArrayList<ContactsMatchedVo> matchedVos, ArrayList<String> uids) {
        ContactsMatchedVo vo = null;
        for (MatchedPeople people : matchedPeoples) {
            vo = md5Map.get(people.getMobile());
            if (vo != null) {
                vo.setUid(people.getUid());
                if (people.isActivated()) {
                    simpleUsers.add(new SimpleUser().transfer(vo, people));
                    vo.setType(1);
                } else {
                    vo.setType(2);
                }

                matchedVos.add(vo);

                uids.add(people.getUid());
            }
        }
    }

    @Override
    public boolean isFriend(String uid) {
        // Checks the cache before the database, so a cache miss always costs a query; every cached
        // Friend must have a non-null uid.
        for (Friend friend : friendList) {
            if (friend.getUid().equals(uid)) {
                return true;
            }
        }

        return selectFriendByUid(uid) != null;
    }

    @Override
    public void getUserName(String uid, final ApiCallback<String> nameCallback) {
        // Asynchronous lookup. Only when checkFriendError returns true is the name posted to the
        // main thread; the callback is also handed to checkFriendError, which may handle the other
        // case.
        FriendCenterClient.getInstance().getUserNameAsync(uid, new GroupNameCallback() {
            @Override
            protected void process(int code, final String name) {
                if (ApiErrorHandler.checkFriendError(code, nameCallback)) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            nameCallback.onDataReceived(name);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void isCaiyunUser(String mobile, final ApiCallback<Boolean> callback) {
        // Same pattern as getUserName: the boolean flag is posted only when checkFriendError
        // returns true for the code.
        FriendCenterClient.getInstance().isMobileRegisterAsync(mobile, new GroupFlagCallback() {
            @Override
            protected void process(int code, final boolean flag) {
                if (ApiErrorHandler.checkFriendError(code, callback)) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(flag);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the cached Friend object itself when present, otherwise a new Friend mapped from the
     * database row, or null when neither has the uid. A database hit is not added to the cache.
     */
    @Override
    public Friend getFriend(String uid) {
        for (Friend friend : friendList) {
            if (friend.getUid().equals(uid)) {
                return friend;
            }
        }

        FriendEntity entity = selectFriendByUid(uid);

        if (null != entity) {
            FriendEntityMapper mapper = new FriendEntityMapper();
            return mapper.transform(entity);
        }
        return null;
    }

}
