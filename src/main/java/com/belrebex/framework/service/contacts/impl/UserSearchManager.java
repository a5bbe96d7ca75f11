/*
 * Searches the contacts full-text index for users matching a key and turns the hits into results
 * grouped by organization. Cursor hits are deduplicated and loaded from the database in batches of
 * fifty ids until enough users are found. At most count of them are kept, filtered to the given
 * organizations, and given a department path. The first result of each organization is marked as a
 * header, and the groups are concatenated. searchAllUser runs this off the main thread and hands
 * the list to the callback on the main handler.
 */
package com.belrebex.framework.service.contacts.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.google.common.base.Splitter;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.cache.SearchCursor;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserSearchManager {

    public void searchAllUser(List<Long> orgIds, final String key, final int count,
            final ApiCallback<List<ContactSearchResult>> callback) {
        // A null list means all organizations of the signed-in account.
        if (orgIds == null) {
            orgIds = AccountManager.getInstance().getOrgIds();
        }
        final List<Long> finalOrgIds = orgIds;
        BackgroundTaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                final List<ContactSearchResult> itemList = searchUserItems(finalOrgIds, key, count);

                AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onDataReceived(itemList);
                    }
                });
            }
        });
    }


    public List<ContactSearchResult> searchUserItems(List<Long> orgIds, String key, int count) {
        List<ContactSearchResult> tmpList = new ArrayList<>();
        try {
            SearchCursor searchCursor = CacheManager.instance.getContactsStore().getIndex()
                    .search(key);
            if (searchCursor != null) {
                ArrayList<Long> tempList = new ArrayList<>();
                Set<Long> idList = new HashSet<>();
                ArrayList<UserVo> userVos = new ArrayList<>();
                // The count check can only pass after a batch has been loaded, so userVos may hold
                // up to 49 more users than requested; only the first count are used.
                while (searchCursor.isFound()) {
                    long id = searchCursor.advance();
                    if (!idList.contains(id)) {
                        idList.add(id);
                        tempList.add(id);
                    }
                    //每50个人查询一次
                    if (tempList.size() == 50) {
                        List<UserVo> tmpUserVos =
                                DatabaseManager.getInstance().getContactManager()
                                        .getUserBy_id(tempList);
                        if (tmpUserVos != null) {
                            userVos.addAll(tmpUserVos);
                        }
                        tempList.clear();
                    }
                    if (userVos.size() >= count) {
                        break;
                    }
                }

                // Loads the ids left over from a partial last batch, for example the final 12 of
                // 62 distinct hits.
                if (tempList.size() > 0) {
                    userVos.addAll(
                            DatabaseManager.getInstance().getContactManager()
                                    .getUserBy_id(tempList));
                }
                if (userVos.size() > 0) {
                    Map<Long, List<ContactSearchResult>> contactMap = new HashMap<>();
                    //修改count值为实际查询到的userVos的大小，避免Exception
                    if (count > userVos.size()) {
                        count = userVos.size();
                    }

                    // Users are taken in the order the database lookups returned them.
                    for (int i = 0; i < count; i++) {
                        final UserVo userVo = userVos.get(i);

                        for (int k = 0; k < orgIds.size(); k++) {
                            // Users outside the requested organizations are dropped, so fewer than
                            // count results can come back.
                            if (userVo.orgId == orgIds.get(k)) {
                                final ContactSearchResult item = new ContactSearchResult();
                                PinyinMatcher.prepare(userVo.name,
                                        userVo.getNamePinyinUnits());
                                List<ContactSearchResult> searchResultList = contactMap.get(
                                        userVo.orgId);
                                if (searchResultList == null) {
                                    // Only the item that creates an organization's group is
                                    // flagged as header, so each group starts with exactly one.
                                    item.header = true;
                                    searchResultList = new ArrayList<>();
                                    contactMap.put(userVo.orgId, searchResultList);
                                }
                                buildUserDepartments(userVo);

                                userVo.setSearchType(UserVo.SearchType.User);
                                item.type = 1;
                                item.user = userVo;
                                item.userVo = userVo;
                                searchResultList.add(item);
                            }
                        }
                    }

                    // Organization groups follow HashMap iteration order; within a group, users
                    // keep lookup order.
                    for (List<ContactSearchResult> value : contactMap.values()) {
                        tmpList.addAll(value);
                    }
                }
                return tmpList;
            }
        } catch (Exception e) {

        }

        // Any exception ends the search and tmpList is returned as it stands, so a failure looks
        // like a search with few or no matches.
        return tmpList;
    }

    // Sets the department name, joined with the parent department names in reverse order of parentIds
    private void buildUserDepartments(UserVo userVo) {
        StringBuilder departName = new StringBuilder("");
        BranchVo department =
                DatabaseManager.getInstance().getContactManager()
                        .getDepartment(userVo.orgId,
                                userVo.departmentId);
        // Without a found department, or when its name is empty, departName is left unchanged.
        if (department != null && !TextUtils.isEmpty(department.name)) {
            userVo.departName = department.name;
            String parentId = department.parentIds;
            if (!TextUtils.isEmpty(parentId)) {
                List<String> split = Splitter.on(",")
                        .splitToList(parentId);
                // parentIds is split on commas and walked from last to first. Empty, non-numeric
                // and unknown entries are skipped, and so are parents without a name.
                for (int j = split.size() - 1; j >= 0; j--) {
                    if (TextUtils.isEmpty(split.get(j))) {
                        continue;
                    }
                    if (TextUtils.isDigitsOnly(split.get(j))) {
                        BranchVo parent = DatabaseManager.getInstance()
                                .getContactManager()
                                .getDepartment(userVo.orgId,
                                        Long.valueOf(
                                                split.get(j)));
                        if (parent == null
                                || TextUtils.isEmpty(
                                parent.name)) {
                            continue;
                        }
                        departName.append(parent.name)
                                .append("-");
                    }
                }

                // The trailing dash is dropped, and the parent chain replaces the department's own
                // name. With parents A and B listed as "1,5", the result is "B-A". A single
                // one-letter parent gives "X-", length 2, so the department's own name is kept.
                if (departName.length() > 2) {
                    userVo.departName = departName.toString()
                            .substring(0,
                                    departName.toString().length()
                                            - 1);
                }
            }
        }
    }
}
