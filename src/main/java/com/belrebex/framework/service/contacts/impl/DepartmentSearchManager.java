/*
 * Searches departments by keyword. The department store's search index yields ids, each id is
 * looked up in the database as a BranchVo, and the matches are grouped by organization into
 * ContactSearchResult rows. searchAllDepartment runs searchDeptItems on a background runner with a
 * cap of MAX_COUNT and posts the list to the app handler, so the callback receives it on that
 * handler's thread. searchDeptItems itself is synchronous and accepts any limit.
 */
package com.belrebex.framework.service.contacts.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.cache.SearchCursor;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentSearchManager {
    /**
     * Number of distinct departments that searchAllDepartment collects before it stops reading the
     * cursor.
     */
    private static final int MAX_COUNT = 200;

    public void searchAllDepartment(List<Long> orgList, String str, final ApiCallback<List<ContactSearchResult>> callback) {
        final List<Long> tempOrgList;
        // A null orgList widens the search to every org id of the current account.
        if (orgList == null) {
            tempOrgList = AccountManager.getInstance().getOrgIds();
        } else {
            tempOrgList = orgList;
        }
        // The parameter is copied into a final local so the anonymous Runnable can capture it.
        final String key = str;
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final List<ContactSearchResult> searchItems = searchDeptItems(tempOrgList, key, MAX_COUNT);
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(searchItems);
                    }
                });
            }
        });
    }

    public List<ContactSearchResult> searchDeptItems(List<Long> orgList, final String keyword, final int limit) {
        List<ContactSearchResult> searchResultList = new ArrayList();
        try {
            // Any exception here or in the loops below is caught and ignored. Results are added to
            // searchResultList only in the final loop, so a failure usually returns an empty list
            // rather than an error.
            SearchCursor tempCursor = CacheManager.instance.getDepartmentStore().getIndex().search(keyword);
            if (tempCursor != null) {
                List<Long> idList = new ArrayList();
                List<BranchVo> branchList = new ArrayList();
                while (tempCursor.isFound()) {
                    long flag = tempCursor.advance();
                    // skip departments already collected
                    if (!idList.contains(flag))
                    {
                        // An id with no database row is not recorded, so a later occurrence of the
                        // same id is looked up again.
                        BranchVo templist = DatabaseManager.getInstance().getContactManager().getDepartmentById(flag);
                        if (templist != null) {
                            branchList.add(templist);
                            idList.add(flag);
                        }
                    }
                    // The loop stops once limit distinct departments are found; with MAX_COUNT the
                    // 200th department ends it. idList is cleared, but branchList keeps every
                    // department found. A limit of zero or less never matches, so the cursor is
                    // read until isFound is false.
                    if (idList.size() == limit) {
                        idList.clear();
                        break;
                    }
                }
                if (branchList.size() > 0) {
                    Map<Long, List<ContactSearchResult>> items = new HashMap();
                    for (int j = 0; j < branchList.size(); j++) {
                        BranchVo branch = branchList.get(j);
                        // A branch is kept only if its orgId is in orgList. A direct call with a
                        // null orgList throws here, and the catch returns an empty list. A
                        // duplicate org id in orgList adds the same branch twice.
                        for (int i = 0; i < orgList.size(); i++) {
                            if (branch.orgId == orgList.get(i)) {
                                ContactSearchResult contactBranch = new ContactSearchResult();
                                List<ContactSearchResult> departs = items.get(branch.orgId);
                                if (departs == null) {
                                    // Only the first branch seen for each org is marked as header,
                                    // so each org group starts with one header row.
                                    contactBranch.header = true;
                                    departs = new ArrayList();
                                    items.put(branch.orgId, departs);
                                }
                                contactBranch.type = 15;
                                contactBranch.branch = branch;
                                departs.add(contactBranch);
                            }
                        }
                    }
                    // HashMap iteration order is unspecified, so org groups come out in no fixed
                    // order. Within a group, branches keep the order the cursor returned them.
                    for (List<ContactSearchResult> each : items.values()) {
                        searchResultList.addAll(each);
                    }
                }

            }

        } catch (Exception e) {

        }
        return searchResultList;
    }
}
