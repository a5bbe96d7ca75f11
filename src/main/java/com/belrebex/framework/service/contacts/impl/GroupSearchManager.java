/*
 * Finds chat groups whose cached search index matches a keyword and turns them into group search
 * results. The keyword is looked up in the group store's index, which yields group ids through a
 * cursor. Those ids are deduplicated and loaded from the group table, and each group's member
 * names are attached from the member table. The asynchronous entry point runs this work on a
 * background task and delivers the list through the AppRuntime handler.
 */
package com.belrebex.framework.service.contacts.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.cache.SearchCursor;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchManager {

    /**
     * Smallest number of ids the index walk will read; any smaller limit is raised to this value.
     */
    private static final int DEFAULT_COUNT = 6;

    private static final int MAX_COUNT = 60;

    /**
     * Runs searchGroupItems with MAX_COUNT on a BackgroundTaskRunner task, then posts the finished
     * list to the AppRuntime handler so the callback runs there rather than on the worker thread.
     */
    public void searchAllGroup(String keyword, ApiCallback<List<ContactSearchResult>> callback) {

        BackgroundTaskRunner.execute(new Runnable() {
            public void run() {
                final List<ContactSearchResult> groupItemList = searchGroupItems(keyword, MAX_COUNT);

                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    public void run() {
                        callback.onDataReceived(groupItemList);
                    }
                });
            }
        });
    }

    /**
     * Returns an empty list when the index yields no ids, so callers never receive null; the index
     * walk is bounded by MAX_COUNT.
     */
    public List<ContactSearchResult> searchGroupItems(String keyword, int count) {
        List<ContactSearchResult> groupItemList = new ArrayList<>();
        ArrayList<Long> gids  = queryGroupIdsFromEntry(keyword, MAX_COUNT);
        if (!gids.isEmpty()) {
           groupItemList = buildListFromGroupTable(gids);
        }
        return groupItemList;
    }


    private ArrayList<Long> queryGroupIdsFromEntry(String keyword, int count) {
        ArrayList<Long> gids = new ArrayList<Long>();

        // For example, a limit of 3 becomes 6, while 60 is kept as it is.
        if (count < DEFAULT_COUNT) {
            count = DEFAULT_COUNT;
        }

        // A null cursor means the index returned nothing, and the empty id list is returned.
        SearchCursor groupStore = CacheManager.instance.getGroupStore().getIndex().search(keyword);
        if (groupStore != null) {
            // The do-while reads one id per pass and stops either when the cursor reports nothing
            // found or after count ids, so a limit of 60 yields at most 60 ids.
            do {
                if (!groupStore.isFound()) {
                    return gids;
                }
                gids.add(groupStore.advance());
            } while (--count != 0);
        }

        return gids;
    }

    private List<ContactSearchResult> buildListFromGroupTable(ArrayList<Long> groupIds) {
        List<ContactSearchResult> groupItemList = new ArrayList<>();
        if (groupIds.isEmpty()) {
            return groupItemList;
        }

        // Removes repeated ids but keeps first-seen order, so ids [5, 9, 5] become [5, 9] before
        // the table query.
        List<Long> gids = new ArrayList<Long>();
        for (Long id : groupIds) {
            if (!gids.contains(id.longValue())) {
                gids.add(id.longValue());
            }
        }
        List<GroupVo> groups = DatabaseManager.getInstance().getGroupManager().query(gids);
        if (groups != null && groups.size() > 0) {

            for (GroupVo group : groups) {
                // Groups with isSecurit set are left out of the results entirely.
                if (!group.isSecurit) {
                    ContactSearchResult groupSearchVO = new ContactSearchResult();
                    // result type of a group
                    groupSearchVO.type = 7;

                    // Member names are loaded per group by its cid and written onto the GroupVo
                    // itself; when a group has no member rows, memberNames is left unchanged.
                    List<GroupMemberVo> groupMemberItemList = DatabaseManager.getInstance().getGroupMemberManager().query(Long.valueOf(group.cid).longValue());
                    if (groupMemberItemList != null && groupMemberItemList.size() > 0) {
                        List<String> memberNames = new ArrayList<>();
                        for (GroupMemberVo groupMemberVo : groupMemberItemList) {
                            memberNames.add(groupMemberVo.name);
                        }
                        group.memberNames = memberNames;

                    }
                    groupSearchVO.group = group;
                    groupItemList.add(groupSearchVO);
                }

            }
        }

        return groupItemList;
    }


}
