/*
 * Reuses its parent's message search through three overridden hooks: search reads the group
 * message store's index, query loads a group message by id, and resultType tags each result 11.
 * The two public methods only forward to the parent's single-message methods, so they return group
 * results only as far as those methods call the overridden hooks.
 */
package com.belrebex.framework.service.contacts.impl;

import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.cache.SearchCursor;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

/**
 * Searches the group-chat messages the way SingleMessageSearchManager searches the single-chat ones. Results are of
 * type 11, one per group conversation.
 */
public class GroupMessageSearchManager extends SingleMessageSearchManager {

    public void searchAllGroupMessage(String key, ApiCallback<List<ContactSearchResult>> callback) {
        searchAllSingleMessage(key, callback);
    }

    public List<ContactSearchResult> searchGroupMsgItems(String key, int count) {
        return searchSingleMsgItems(key, count);
    }

    @Override
    protected SearchCursor search(String key) {
        return CacheManager.instance.getGroupMessageStore().getIndex().search(key);
    }

    @Override
    protected MessageVo query(long id) {
        return DatabaseManager.getInstance().getGroupMessageManager().query(id);
    }

    @Override
    protected int resultType() {
        // The tag 11 marks group-chat hits among the results, which share a common type.
        return 11;
    }
}
