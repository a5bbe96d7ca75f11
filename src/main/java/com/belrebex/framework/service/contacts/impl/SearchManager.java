/*
 * Searches contacts in several sources and turns the hits into one list of ContactSearchResult
 * entries split into titled sections. searchAll and searchFromSelect start one Runnable worker per
 * source. Each worker fills its own list and then waits on a shared CyclicBarrier. When every
 * worker has arrived, the barrier action posts a Runnable to the handler from
 * AppRuntime.getMainHandler(); that Runnable builds the sections and hands them to the callback.
 * buildItemList and buildItemListNew shape each section as a header of type 0, up to 5 items and
 * an optional trailing entry that carries a search type. builtCommonItem filters, deduplicates and
 * fills userVo for the select flow, and the remaining methods forward one source's search to the
 * matching delegate manager.
 */
package com.belrebex.framework.service.contacts.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.contacts.ISearchManager;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.mailcontact.impl.RecentMailContactSearchManager;
import com.belrebex.framework.service.rolodex.impl.RolodexSearchManager;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

/**
 * The worker classes below are non-static inner classes, so they reach this instance's delegate
 * managers directly, and each SearchManager owns its own set of delegates.
 */
public class SearchManager implements ISearchManager {
    /**
     * Base fetch size. searchAll asks the user and department sources for 6 hits and the other
     * counted sources for 10 (6 + 4), while searchFromSelect asks for 20 (6 * 3 + 2). A section
     * still shows at most 5 items, so a source that returns 6 or more hits also gets a trailing
     * entry of its search type.
     */
    private static final int DEFAULT_COUNT = 6;
    /**
     * Result cap passed to the user delegate by searchAllUserBySelect and searchAllUser;
     * searchAllUserByOrgId passes Integer.MAX_VALUE instead.
     */
    private static final int USER_MAX__COUNT = 200;
    private UserSearchManager userSearchManager;
    private GroupSearchManager groupSearchManager;
    private MobileSearchManager mobileSearchManager;
    private PublicPhoneSearchManager publicPhoneSearchManager;
    private SingleMessageSearchManager singleMessageSearchManager;
    private GroupMessageSearchManager groupMessageSearchManager;
    private RolodexSearchManager rolodexSearchManager;
    private DepartmentSearchManager departmentSearchManager;
    private RecentMailContactSearchManager recentMailContactSearchManager;
    private FriendSearchManager friendSearchManager;
    private MatchContactsSearchManager contactsSearchManager;

    /**
     * The fields are still null when the constructor body runs, so every branch creates a fresh
     * delegate and this instance ends up holding eleven managers of its own.
     */
    public SearchManager() {
        if (userSearchManager == null) {
            userSearchManager = new UserSearchManager();
        }

        if (groupSearchManager == null) {
            groupSearchManager = new GroupSearchManager();
        }

        if (mobileSearchManager == null) {
            mobileSearchManager = new MobileSearchManager();
        }

        if (publicPhoneSearchManager == null) {
            publicPhoneSearchManager = new PublicPhoneSearchManager();
        }

        if (singleMessageSearchManager == null) {
            singleMessageSearchManager = new SingleMessageSearchManager();
        }

        if (groupMessageSearchManager == null) {
            groupMessageSearchManager = new GroupMessageSearchManager();
        }

        if (rolodexSearchManager == null) {
            rolodexSearchManager = new RolodexSearchManager();
        }

        if (departmentSearchManager == null) {
            departmentSearchManager = new DepartmentSearchManager();
        }

        if (recentMailContactSearchManager == null) {
            recentMailContactSearchManager = new RecentMailContactSearchManager();
        }

        if (friendSearchManager == null) {
            friendSearchManager = new FriendSearchManager();
        }
        if (contactsSearchManager == null) {
            contactsSearchManager = new MatchContactsSearchManager();
        }
    }

    /**
     * Searches nine sources at once, each on a new plain Thread, and delivers one combined list
     * through callback. Each worker writes only to its own list. CyclicBarrier makes everything a
     * thread did before await happen-before the barrier action, so the action can read all nine
     * lists safely once it fires. callback runs inside the Runnable posted to the handler, not on
     * the worker thread that tripped the barrier.
     */
    @Override
    public void searchAll(String key, final ApiCallback<List<ContactSearchResult>> callback) {
        // Read once on the calling thread and then shared by the user and department workers,
        // which only read it.
        final List<Long> orgIds = AccountManager.getInstance().getOrgIds();
        final ArrayList<ContactSearchResult> viewItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> userItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> groupItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> singleMsgItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> groupMsgItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> mobileItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> rolodexItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> phoneItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> deptItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> friendItemList = new ArrayList<>();

        // 9个接口,最后再将结果进行汇总后返回
        final CyclicBarrier cyclicBarrier = new CyclicBarrier(9, new Runnable() {
            @Override
            public void run() {
                // The barrier action runs on whichever worker thread arrives last; posting moves
                // section building and the callback onto the handler's thread.
                AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // 某个返回为空,会暂时丢掉
                        viewItemList.addAll(buildItemList(5, YbApplication.getInstance().getString(R.string.business_contacts), userItemList));
                        // Sections are appended in this fixed order whatever order the workers
                        // finished in. A source with no hits gets an empty list from
                        // buildItemList, so its header disappears too. The first int becomes the
                        // type of the section's trailing entry, e.g. 5 for contacts and 19 for
                        // friends.
                        viewItemList.addAll(buildItemList(19, YbApplication.getInstance().getString(R.string.my_friends), friendItemList));
                        viewItemList.addAll(buildItemList(16, YbApplication.getInstance().getString(R.string.department), deptItemList));
                        viewItemList.addAll(buildItemList(3, YbApplication.getInstance().getString(R.string.my_trib), groupItemList));
                        viewItemList.addAll(buildItemList(12, YbApplication.getInstance().getString(R.string.single_chat_record), singleMsgItemList));
                        viewItemList.addAll(buildItemList(13, YbApplication.getInstance().getString(R.string.group_chat_record), groupMsgItemList));
                        viewItemList.addAll(buildItemList(4, YbApplication.getInstance().getString(R.string.mobile_list), mobileItemList));
                        viewItemList.addAll(buildItemList(14, YbApplication.getInstance().getString(R.string.single_rolex), rolodexItemList));
                        viewItemList.addAll(buildItemList(2, YbApplication.getInstance().getString(R.string.public_service_phone), phoneItemList));
                        // viewItemList is filled only in this Runnable, so callback receives an
                        // empty list when every source returned nothing.
                        callback.onDataReceived(viewItemList);
                    }
                });
            }
        });

        // Exactly nine threads are started, matching the barrier's party count of 9. Adding or
        // removing a worker means changing that count: with fewer arrivals the barrier never trips
        // and callback is never called.
        new Thread(new UserEntryWorker(cyclicBarrier, key, orgIds, userItemList, DEFAULT_COUNT)).start();
        new Thread(new DeptEntryWorker(cyclicBarrier, key, orgIds, deptItemList, DEFAULT_COUNT)).start();
        new Thread(new MobileWorker(cyclicBarrier, key, mobileItemList)).start();
        new Thread(new FriendWorker(cyclicBarrier, key, friendItemList)).start();
        // Groups, both chat-record sources, rolodex and public phones are limited to 10 hits;
        // users and departments are limited to 6; the mobile and friend workers take no count.
        new Thread(new GroupEntryWorker(cyclicBarrier, key, groupItemList, DEFAULT_COUNT + 4)).start();
        new Thread(new SingleMessageEntryWorker(cyclicBarrier, key, singleMsgItemList, DEFAULT_COUNT + 4)).start();
        new Thread(new GroupMessageEntryWorker(cyclicBarrier, key, groupMsgItemList, DEFAULT_COUNT + 4)).start();
        new Thread(new RolodexEntryWorker(cyclicBarrier, key, rolodexItemList, DEFAULT_COUNT + 4)).start();
        new Thread(new PhoneEntryWorker(cyclicBarrier, key, phoneItemList, DEFAULT_COUNT + 4)).start();
    }

    /**
     * Searches only the sources whose flags are set, and builds each section with
     * buildItemListNew, which filters and deduplicates through builtCommonItem. Workers run
     * through BackgroundTaskRunner rather than new Threads. At least one flag must be true,
     * because the barrier's party count is the number of enabled flags and CyclicBarrier rejects a
     * count below one with IllegalArgumentException.
     */
    @Override
    public void searchFromSelect(String key, final boolean contactEnabled, final boolean phoneEnabled,
                                 final boolean cardEnabled, final boolean groupEnabled, final boolean friendEnabled,
                                 final ApiCallback<List<ContactSearchResult>> callback) {
        List<Long> orgIds = AccountManager.getInstance().getOrgIds();
        final ArrayList<ContactSearchResult> viewItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> userItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> friendItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> rolodexItemList = new ArrayList<>();
        final ArrayList<ContactSearchResult> groupItemList = new ArrayList<>();
        // num counts the enabled sources and must equal the number of workers submitted further
        // down, which test the same five flags. For example, contactEnabled and groupEnabled alone
        // give num = 2 and two workers.
        int num = 0;
        if (contactEnabled) {
            num++;
        }
        if (phoneEnabled) {
            num++;
        }
        if (cardEnabled) {
            num++;
        }
        if (groupEnabled) {
            num++;
        }
        if (friendEnabled) {
            num++;
        }
        final ArrayList<ContactSearchResult> mobileItemList = new ArrayList<>();

        final CyclicBarrier cyclicBarrier = new CyclicBarrier(num, new Runnable() {
            @Override
            public void run() {
                AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // The contacts section has no size check, but buildItemListNew returns an
                        // empty list for empty input, so an empty search still adds no header.
                        if (contactEnabled) {
                            // The first int picks the builtCommonItem case that filters the hits;
                            // 1 here deduplicates by uid. The second int becomes the type of the
                            // trailing entry and matches the type searchAll gives the same
                            // section, e.g. 5 for contacts and 3 for groups.
                            viewItemList.addAll(buildItemListNew(1, 5, YbApplication.getInstance().getString(R.string.business_contacts), userItemList));
                        }

                        if (friendEnabled && friendItemList.size() > 0) {
                            viewItemList.addAll(buildItemListNew(18, 19, YbApplication.getInstance().getString(R.string.my_friends), friendItemList));
                        }

                        if (phoneEnabled && mobileItemList.size() > 0) {
                            viewItemList.addAll(buildItemListNew(8, 4, YbApplication.getInstance().getString(R.string.mobile_list), mobileItemList));
                        }

                        if (cardEnabled && rolodexItemList.size() > 0) {
                            viewItemList.addAll(buildItemListNew(9, 14, YbApplication.getInstance().getString(R.string.single_rolex), rolodexItemList));
                        }

                        if (groupEnabled && groupItemList.size() > 0) {
                            viewItemList.addAll(buildItemListNew(7, 3, YbApplication.getInstance().getString(R.string.my_trib), groupItemList));
                        }

                        callback.onDataReceived(viewItemList);
                    }
                });
            }
        });
        if (contactEnabled) {
            // Each enabled source fetches up to 20 hits (6 * 3 + 2), though buildItemListNew keeps
            // at most 5 of them after filtering.
            BackgroundTaskRunner.execute(new UserEntryWorker(cyclicBarrier, key, orgIds, userItemList, DEFAULT_COUNT * 3 + 2));
        }

        if (friendEnabled) {
            BackgroundTaskRunner.execute(new FriendWorker(cyclicBarrier, key, friendItemList));
        }

        if (phoneEnabled) {
            BackgroundTaskRunner.execute(new MobileWorker(cyclicBarrier, key, mobileItemList));
        }

        if (cardEnabled) {
            BackgroundTaskRunner.execute(new RolodexEntryWorker(cyclicBarrier, key, rolodexItemList, DEFAULT_COUNT * 3 + 2));
        }

        if (groupEnabled) {
            BackgroundTaskRunner.execute(new GroupEntryWorker(cyclicBarrier, key, groupItemList, DEFAULT_COUNT * 3 + 2));
        }
    }

    /**
     * Builds one section for the select flow. builtCommonItem with viewType copies at most 5
     * accepted hits, and then a header of type 0 holding title is put in front. If filtering
     * rejects every hit, the result is empty even though modelList was not, so the section
     * disappears.
     */
    final List<ContactSearchResult> buildItemListNew(int viewType, int searchType, String title, List<ContactSearchResult> modelList) {
        List<ContactSearchResult> viewItemList = new ArrayList<ContactSearchResult>();
        if (modelList.size() > 0) {
            builtCommonItem(viewType, 5, modelList, viewItemList);
            if (viewItemList.size() > 0) {
                // The header is inserted at index 0 only after filtering, so it never counts
                // toward the cap of 5 that builtCommonItem applies.
                ContactSearchResult item = new ContactSearchResult();
                item.title = title; //标题
                item.type = 0;
                viewItemList.add(0, item);

                //加跳转到更多界面的item
                if (viewItemList.size() > 5) {
                    // Reached only when builtCommonItem filled its cap of 5, which makes header
                    // plus items 6 entries. For example, 12 raw hits filtered down to 5 give a
                    // header, 5 items and this entry typed searchType. Exactly 5 accepted hits
                    // also reach this point, because the cap is checked with >= 5.
                    ContactSearchResult gotoSearch = new ContactSearchResult();
                    gotoSearch.type = searchType;
                    viewItemList.add(gotoSearch);
                }
            }
        }

        return viewItemList;
    }

    /**
     * 该方法用于search选择共享从各列表中添加数据，以便于生成adapter
     *
     * @param type         该数据item的类型
     * @param maxCountSize 加入到adapter中的该数据item最大个数
     * @param modelList    各列表数据的统一Vo的list对象
     * @param viewItemList 已经生成的总的item的Vo的list对象
     */
    final void builtCommonItem(int type, int maxCountSize, List<ContactSearchResult> modelList, List<ContactSearchResult> viewItemList) {
        // Walks modelList in order and appends to viewItemList the entries that type accepts,
        // stopping once viewItemList holds maxCountSize entries. The whole viewItemList is
        // counted, so anything already in it counts toward the cap. Cases 8, 9 and 18 set userVo
        // on the input items themselves, which changes those objects for every holder. A type with
        // no case appends nothing.
        int modelSize = modelList.size();

        // Ids seen so far: user uid for case 1, group cid for case 7 and friend uid for case 18.
        // Only the first entry with a given id is kept, so uids 7, 9, 7 give two entries.
        Set<Long> idSet = new HashSet<>();
        for (int i = 0; i < modelSize; i++) {
            ContactSearchResult commonVo = modelList.get(i);
            boolean isEnough = false;

            switch (type) {
                case 1:
                    long uid = modelList.get(i).userVo.uid;
                    if (!idSet.contains(uid)) {
                        idSet.add(uid);
                        viewItemList.add(commonVo);
                    }

                    break;
                case 7:
                    // Entries without a group are skipped before the id check.
                    if (commonVo.group != null && !idSet.contains(commonVo.group.cid)) {
                        idSet.add(commonVo.group.cid);
                        viewItemList.add(commonVo);
                    }
                    break;

                case 8:
                    // Only contacts with a non-empty number are kept. This case does not
                    // deduplicate, so two hits with the same number both appear.
                    if (!TextUtils.isEmpty(commonVo.contact.getNumber())) {
                        UserVo userVo = new UserVo();
                        commonVo.userVo = userVo.setFromContacts(commonVo.contact);
                        // The contact's mobile is looked up among stored users. When a match is
                        // found, the first match's name, uid and title replace the values taken
                        // from the contact; otherwise the UserVo built from the contact is used as
                        // is.
                        List<UserVo> userList = DatabaseManager.getInstance().getContactManager().queryUsersByMobile(userVo.mobile);
                        if (userList != null && userList.size() > 0) {
                            UserVo user = userList.get(0);
                            userVo.name = user.name;
                            userVo.uid = user.uid;
                            userVo.title = user.title;
                        }

                        commonVo.userVo = userVo;

                        viewItemList.add(commonVo);
                    }
                    break;
                case 9:
                    // Data comes from sortKey through setFromRolodex. Entries left without a
                    // mobile are skipped with continue, which also skips the cap check; nothing
                    // was added in that pass, so the count is unaffected.
                    UserVo userVo = new UserVo();
                    userVo.setFromRolodex(commonVo.sortKey);
                    if (TextUtils.isEmpty(userVo.mobile)) {
                        continue;
                    }
                    commonVo.userVo = userVo;
                    viewItemList.add(commonVo);
                    break;

                case 18:
                    Friend friend = commonVo.friend;
                    // The friend uid string is parsed into a long for the id set, and
                    // Long.parseLong throws NumberFormatException for a non-numeric uid.
                    long friendId = Long.parseLong(friend.getUid());
                    if (!idSet.contains(friendId)) {
                        idSet.add(friendId);
                        commonVo.userVo = new UserVo();
                        commonVo.userVo.setFromFriend(friend);
                        viewItemList.add(commonVo);
                    }
                    break;

                default:
                    break;
            }

            // Checked after every element, so the loop ends as soon as the cap is reached: with
            // maxCountSize 5 and 8 unique users, only the first 5 are taken.
            isEnough = viewItemList.size() >= maxCountSize;

            if (isEnough) {
                break;
            }
        }
    }

    /**
     * Fetches at most 200 users from the given orgs, then removes repeated uids with
     * builtCommonItem case 1. The cap passed is the input size, so filtering never cuts the list
     * short. Only onDataReceived is forwarded to callback; progress and errors from the delegate
     * are not passed on.
     */
    @Override
    public void searchAllUserBySelect(List<Long> orgIds, String key, final ApiCallback<List<ContactSearchResult>> callback) {
        userSearchManager.searchAllUser(orgIds, key, USER_MAX__COUNT, new ApiCallback<List<ContactSearchResult>>() {
            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onDataReceived(List<ContactSearchResult> contactSearchResults) {
                ArrayList<ContactSearchResult> userItemList = new ArrayList<>();
                builtCommonItem(1, contactSearchResults.size(), contactSearchResults, userItemList);
                callback.onDataReceived(userItemList);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Works like searchAllUserBySelect but for a single org, and asks the delegate for up to
     * Integer.MAX_VALUE users.
     */
    @Override
    public void searchAllUserByOrgId(long orgId, String key, final ApiCallback<List<ContactSearchResult>> callback) {
        List<Long> orgIds = new ArrayList<>();
        orgIds.add(orgId);
        userSearchManager.searchAllUser(orgIds, key, Integer.MAX_VALUE, new ApiCallback<List<ContactSearchResult>>() {
            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onDataReceived(List<ContactSearchResult> contactSearchResults) {
                ArrayList<ContactSearchResult> userItemList = new ArrayList<>();
                builtCommonItem(1, contactSearchResults.size(), contactSearchResults, userItemList);
                callback.onDataReceived(userItemList);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Forwards the cloud-contact matches unchanged. As in the other wrappers here, only
     * onDataReceived reaches the caller.
     */
    @Override
    public void searchCloudContact(String key, List<CloudContactVo> cloudContacts, final ApiCallback<List<CloudContactVo>> callback) {
        mobileSearchManager.searchCloudMobile(key, cloudContacts, new ApiCallback<List<CloudContactVo>>() {
            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onDataReceived(List<CloudContactVo> contactSearchResults) {
                callback.onDataReceived(contactSearchResults);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Runs the full mobile search and passes the hits through builtCommonItem case 8. Every kept
     * entry therefore has a non-empty number and a userVo, filled from a stored user when one has
     * that mobile.
     */
    @Override
    public void searchAllMobileBySelect(String key, final ApiCallback<List<ContactSearchResult>> callback) {
        mobileSearchManager.searchAllMobile(key, new ApiCallback<List<ContactSearchResult>>() {
            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onDataReceived(List<ContactSearchResult> contactSearchResults) {
                ArrayList<ContactSearchResult> mobiItemList = new ArrayList<>();
                builtCommonItem(8, contactSearchResults.size(), contactSearchResults, mobiItemList);
                callback.onDataReceived(mobiItemList);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Passes straight through to the user delegate with the 200 cap; callback gets the delegate's
     * results directly, without deduplication.
     */
    @Override
    public void searchAllUser(List<Long> orgIds, Long orgId, String key, ApiCallback<List<ContactSearchResult>> callback) {
        userSearchManager.searchAllUser(orgIds, key, USER_MAX__COUNT, callback);
    }

    @Override
    public void searchAllDept(List<Long> orgIds, String key, ApiCallback<List<ContactSearchResult>> callback) {
        departmentSearchManager.searchAllDepartment(orgIds, key, callback);
    }

    @Override
    public void searchAllGroup(String key, ApiCallback<List<ContactSearchResult>> callback) {
        groupSearchManager.searchAllGroup(key, callback);
    }

    @Override
    public void searchAllServicePhone(String key, ApiCallback<List<ContactSearchResult>> callback) {
        publicPhoneSearchManager.searchAllServicePhone(key, callback);
    }

    @Override
    public void searchAllMobile(String key, ApiCallback<List<ContactSearchResult>> callback) {
        mobileSearchManager.searchAllMobile(key, callback);
    }

    /**
     * Goes to the MatchContactsSearchManager instance, not mobileSearchManager, and calls its
     * searchAllFriend.
     */
    @Override
    public void searchAllMobileForCy(String key, ApiCallback<List<ContactSearchResult>> callback) {
        contactsSearchManager.searchAllFriend(key, callback);
    }

    @Override
    public void searchAllFriend(String key, ApiCallback<List<ContactSearchResult>> callback) {
        friendSearchManager.searchAllFriend(key, callback);
    }

    @Override
    public void searchAllSingleMessage(String key, ApiCallback<List<ContactSearchResult>> callback) {
        singleMessageSearchManager.searchAllSingleMessage(key, callback);
    }

    @Override
    public void searchAllGroupMessage(String key, ApiCallback<List<ContactSearchResult>> callback) {
        groupMessageSearchManager.searchAllGroupMessage(key, callback);
    }

    @Override
    public void searchAllRoldex(String key, ApiCallback<List<ContactSearchResult>> callback) {
        rolodexSearchManager.searchAllRoldex(key, callback);
    }

    @Override
    public void searchAllRecentMailContact(String key, ApiCallback<List<ContactSearchResult>> callback) {
        recentMailContactSearchManager.searchAllMailContact(key, callback);
    }

    /**
     * 该方法用于生成search界面的adapter，列表每一个数据类型的item
     *
     * @param type      该数据item的类型
     * @param modelKey  该数据item的标题
     * @param modelList 已经生成的该数据的item的Vo的list对象
     * @return 返回该数据item的Vo list
     */
    final List<ContactSearchResult> buildItemList(int type, String modelKey, List<ContactSearchResult> modelList) {
        // Unlike buildItemListNew, this method neither filters nor deduplicates; it only caps, and
        // it adds the header only when modelList has hits.
        List<ContactSearchResult> viewItemList = new ArrayList<ContactSearchResult>();
        if (modelList.size() > 0) {
            ContactSearchResult item = new ContactSearchResult();
            item.title = modelKey; //标题
            item.type = 0;
            viewItemList.add(item);
            // Takes the first 5 hits in the order the worker returned them. Size 7 gives a header,
            // 5 items and a trailing entry of the given type, 8 entries in all; size 3 gives a
            // header and 3 items.
            int size = modelList.size();
            int maxSize = 0;
            if (size > 5) {
                maxSize = 5;
            } else {
                maxSize = size;
            }
            for (int i = 0; i < maxSize; i++) {
                viewItemList.add(modelList.get(i));
            }

            //加跳转到更多界面的item
            if (size > 5) {
                // Added only when more than 5 hits came back; it carries nothing but type.
                ContactSearchResult gotoSearch = new ContactSearchResult();
                gotoSearch.type = type;
                viewItemList.add(gotoSearch);
            }
        }
        return viewItemList;
    }

    /**
     * 该内部类作为多线程task，作用是更新用户列表数据
     */
    class UserEntryWorker implements Runnable {
        /**
         * Runs the user search synchronously on the worker thread, adds the hits to userItemList
         * and then waits at the barrier.
         */
        private CyclicBarrier cyclicBarrier;
        private List<Long> orgIds;
        private String key;
        private List<ContactSearchResult> userItemList;
        private int count;

        public UserEntryWorker(CyclicBarrier cyclicBarrier, String key, List<Long> orgIds, List<ContactSearchResult> userItemList, int count) {
            this.cyclicBarrier = cyclicBarrier;
            this.key = key;
            this.orgIds = orgIds;
            this.userItemList = userItemList;
            this.count = count;
        }

        @Override
        public void run() {
            try {
                // count limits the delegate's query: 6 from searchAll, 20 from searchFromSelect.
                List<ContactSearchResult> userVoList = userSearchManager.searchUserItems(orgIds, key, count);
                userItemList.addAll(userVoList);
                cyclicBarrier.await();
            } catch (Exception ex) {
                // If the search or the first await throws, the worker still awaits, so the barrier
                // reaches its party count and the other results are still delivered. Its list
                // keeps whatever was added before the failure. If the barrier is already broken,
                // this await throws at once and the exception is dropped.
                try {
                    cyclicBarrier.await();
                } catch (InterruptedException exc) {
                } catch (BrokenBarrierException exc) {
                }
            }
        }
    }

    /**
     * Department counterpart of UserEntryWorker: fetches up to count hits for the org ids, adds
     * them to deptItemList, then awaits. Only searchAll uses it.
     */
    class DeptEntryWorker implements Runnable {
        private CyclicBarrier cyclicBarrier;
        private List<Long> orgIds;
        private String key;
        private List<ContactSearchResult> deptItemList;
        private int count;

        public DeptEntryWorker(CyclicBarrier cyclicBarrier, String key, List<Long> orgIds, List<ContactSearchResult> deptItemList, int count) {
            this.cyclicBarrier = cyclicBarrier;
            this.key = key;
            this.orgIds = orgIds;
            this.deptItemList = deptItemList;
            this.count = count;
        }

        @Override
        public void run() {
            try {
                List<ContactSearchResult> deptVoList = departmentSearchManager.searchDeptItems(orgIds, key, count);
                deptItemList.addAll(deptVoList);
                cyclicBarrier.await();
            } catch (Exception ex) {
                // Awaiting on failure as well is what lets the other workers' waits end.
                try {
                    cyclicBarrier.await();
                } catch (InterruptedException exc) {
                } catch (BrokenBarrierException exc) {
                }
            }
        }
    }

    /**
     * Fetches groups matching key (10 from searchAll, 20 from searchFromSelect) into
     * groupItemList, then awaits.
     */
    class GroupEntryWorker implements Runnable {
        private CyclicBarrier cyclicBarrier;
        private String key;
        private List<ContactSearchResult> groupItemList;
        private int count;

        public GroupEntryWorker(CyclicBarrier cyclicBarrier, String key, List<ContactSearchResult> groupItemList, int count) {
            this.cyclicBarrier = cyclicBarrier;
            this.key = key;
            this.groupItemList = groupItemList;
            this.count = count;
        }

        @Override
        public void run() {
            try {
                List<ContactSearchResult> groupVoList = groupSearchManager.searchGroupItems(key, count);
                groupItemList.addAll(groupVoList);
                cyclicBarrier.await();
            } catch (Exception ex) {
                // Same failure path as UserEntryWorker: await anyway so this worker is still
                // counted.
                try {
                    cyclicBarrier.await();
                } catch (InterruptedException exc) {
                } catch (BrokenBarrierException exc) {
                }
            }
        }
    }

    /**
     * Supplies the single-chat record search for MessageEntryWorker; searchAll asks it for 10
     * hits.
     */
    class SingleMessageEntryWorker extends MessageEntryWorker {
        public SingleMessageEntryWorker(CyclicBarrier cyclicBarrier, String key, List<ContactSearchResult> messageItemList, int count) {
            super(cyclicBarrier, key, messageItemList, count);
        }

        @Override
        List<ContactSearchResult> search(String key, int count) {
            List<ContactSearchResult> singleMsgList = singleMessageSearchManager.searchSingleMsgItems(key, count);
            return singleMsgList;
        }
    }

    /**
     * Supplies the group-chat record search for MessageEntryWorker, also with 10 hits from
     * searchAll.
     */
    class GroupMessageEntryWorker extends MessageEntryWorker {
        public GroupMessageEntryWorker(CyclicBarrier cyclicBarrier, String key, List<ContactSearchResult> messageItemList, int count) {
            super(cyclicBarrier, key, messageItemList, count);
        }

        @Override
        List<ContactSearchResult> search(String key, int count) {
            List<ContactSearchResult> groupMsgList = groupMessageSearchManager.searchGroupMsgItems(key, count);
            return groupMsgList;
        }
    }

    /**
     * Shared run logic for the two chat-record workers. run calls the subclass's search with the
     * stored key and count, adds the result, then awaits, and it also awaits if anything throws.
     */
    abstract class MessageEntryWorker implements Runnable {
        private CyclicBarrier cyclicBarrier;
        private String key;
        private List<ContactSearchResult> messageItemList;
        private int count;

        public MessageEntryWorker(CyclicBarrier cyclicBarrier, String key, List<ContactSearchResult> messageItemList, int count) {
            this.cyclicBarrier = cyclicBarrier;
            this.key = key;
            this.messageItemList = messageItemList;
            this.count = count;
        }

        @Override
        public void run() {
            try {
                List<ContactSearchResult> singleMsgList = search(key, count);
                messageItemList.addAll(singleMsgList);
                cyclicBarrier.await();
            } catch (Exception ex) {
                try {
                    cyclicBarrier.await();
                } catch (InterruptedException exc) {
                } catch (BrokenBarrierException exc) {
                }
            }
        }

        /**
         * Called on the worker thread before the barrier is reached, so a slow search delays the
         * whole combined result.
         */
        abstract List<ContactSearchResult> search(String key, int count);
    }

    /**
     * Fetches mobile hits for key without passing a count, so any limit comes from the delegate.
     */
    class MobileWorker implements Runnable {
        private CyclicBarrier cyclicBarrier;
        private String key;
        private List<ContactSearchResult> mobileItemList;

        public MobileWorker(CyclicBarrier cyclicBarrier, String key, List<ContactSearchResult> mobileItemList) {
            this.cyclicBarrier = cyclicBarrier;
            this.key = key;
            this.mobileItemList = mobileItemList;
        }

        @Override
        public void run() {
            try {
                List<ContactSearchResult> mobileVoVoList = mobileSearchManager.searchMobileItems(key);
                mobileItemList.addAll(mobileVoVoList);
                // Like the other workers, this one waits on the barrier without a time limit.
                cyclicBarrier.await();
            } catch (Exception ex) {
                // Same failure path as the other workers: await anyway so the barrier can trip.
                try {
                    cyclicBarrier.await();
                } catch (InterruptedException exc) {
                } catch (BrokenBarrierException exc) {
                }
            }
        }
    }

    /**
     * Friend counterpart of MobileWorker, also without a count; its list feeds the friends section
     * in both searchAll and searchFromSelect.
     */
    class FriendWorker implements Runnable {
        private CyclicBarrier cyclicBarrier;
        private String key;
        private List<ContactSearchResult> friendItemList;

        public FriendWorker(CyclicBarrier cyclicBarrier, String key, List<ContactSearchResult> friendItemList) {
            this.cyclicBarrier = cyclicBarrier;
            this.key = key;
            this.friendItemList = friendItemList;
        }

        @Override
        public void run() {
            try {
                List<ContactSearchResult> friendVoList = friendSearchManager.searchFriendItems(key);
                friendItemList.addAll(friendVoList);
                // Like MobileWorker, this worker waits on the barrier without a time limit.
                cyclicBarrier.await();
            } catch (Exception ex) {
                // Awaiting here keeps a failed friend search from holding back the other sections.
                try {
                    cyclicBarrier.await();
                } catch (InterruptedException exc) {
                } catch (BrokenBarrierException exc) {
                }
            }
        }
    }

    /**
     * Public service phone search, used only by searchAll with a limit of 10.
     */
    class PhoneEntryWorker implements Runnable {
        private CyclicBarrier cyclicBarrier;
        private String key;
        private List<ContactSearchResult> phoneItemList;
        private int count;

        public PhoneEntryWorker(CyclicBarrier cyclicBarrier, String key, List<ContactSearchResult> phoneItemList, int count) {
            this.cyclicBarrier = cyclicBarrier;
            this.key = key;
            this.phoneItemList = phoneItemList;
            this.count = count;
        }

        @Override
        public void run() {
            try {
                List<ContactSearchResult> servicePhoneList = publicPhoneSearchManager.searchServicePhoneItems(key, count);
                phoneItemList.addAll(servicePhoneList);
                cyclicBarrier.await();
            } catch (Exception ex) {
                // Same failure path as the other workers.
                try {
                    cyclicBarrier.await();
                } catch (InterruptedException exc) {
                } catch (BrokenBarrierException exc) {
                }
            }
        }
    }


    /**
     * Searches rolodex entries only when the app center's haveApp check returns true for "8".
     * Otherwise the list stays empty, the worker still awaits, and the section is left out.
     */
    class RolodexEntryWorker implements Runnable {
        private CyclicBarrier cyclicBarrier;
        private String key;
        private List<ContactSearchResult> rolodexItemList;
        private int count;

        public RolodexEntryWorker(CyclicBarrier cyclicBarrier, String key, List<ContactSearchResult> rolodexItemList, int count) {
            this.cyclicBarrier = cyclicBarrier;
            this.key = key;
            this.rolodexItemList = rolodexItemList;
            this.count = count;
        }

        @Override
        public void run() {
            try {
                boolean installRolodex = ServiceManager.getInstance().getAppCenterManager().haveApp("8");
                if (installRolodex) {
                    List<ContactSearchResult> rolodexList = rolodexSearchManager.searchRolodexItems(key, count);
                    rolodexItemList.addAll(rolodexList);
                }
                // The await sits outside the if, so the barrier counts this worker whether or not
                // a search ran.
                cyclicBarrier.await();
            } catch (Exception ex) {
                try {
                    cyclicBarrier.await();
                } catch (InterruptedException exc) {
                } catch (BrokenBarrierException exc) {
                }
            }
        }
    }
}
