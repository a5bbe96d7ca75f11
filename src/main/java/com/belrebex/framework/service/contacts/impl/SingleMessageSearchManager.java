/*
 * Runs a full-text search over stored messages and groups the hits into one result per
 * conversation. Matching message ids are read from a search cursor in batches of distinct ids.
 * Each id is loaded as a message, and messages are grouped by conversation id, collecting id,
 * content and send time per hit. When a batch yields fewer conversations than requested and the
 * batch was full, the next batch is read from the same cursor and merged in. The search, query and
 * resultType hooks let a subclass reuse this batching for another message store.
 */
package com.belrebex.framework.service.contacts.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.cache.SearchCursor;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.qoffice.biz.contacts.search.SearchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleMessageSearchManager {

    /**
     * Smallest batch size; a smaller requested count is raised to it.
     */
    private static final int DEFAULT_COUNT = 6;
    /**
     * Batch size used by searchAllSingleMessage.
     */
    private static final int MAX_COUNT = 60;

    public void searchAllSingleMessage(final String key,
            final ApiCallback<List<ContactSearchResult>> callback) {
        // The search runs on a background task, and the callback receives the result on the main
        // handler.
        BackgroundTaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                final List<ContactSearchResult> itemList = searchSingleMsgItems(key,
                        MAX_COUNT);

                AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onDataReceived(itemList);
                    }
                });
            }
        });
    }

    public List<ContactSearchResult> searchSingleMsgItems(String key, int count) {
        SearchCursor searchCursor = null;

        int defaultCount = count;
        // For example, count 3 becomes 6, while 60 stays 60.
        if (defaultCount < DEFAULT_COUNT) {
            defaultCount = DEFAULT_COUNT;
        }


        List<ContactSearchResult> itemList = new ArrayList<>();
        searchCursor = search(key);
        ArrayList<Long> ids = queryMids(defaultCount, searchCursor);
        if (!ids.isEmpty()) {
            Map<String, ContactSearchResult> map = buildMessageMap(ids,
                    new HashMap<String, ContactSearchResult>(),
                    defaultCount, searchCursor);
            if (!map.isEmpty()) {
                // Conversations come out in HashMap iteration order, not in cursor order.
                itemList = new ArrayList<>(map.values());
            }
        }

        return itemList;
    }

    /**
     * The messages' full-text index, searched for key; GroupMessageSearchManager searches the group messages'.
     */
    protected SearchCursor search(String key) {
        return CacheManager.instance.getSingleMessageStore().getIndex().search(key);
    }

    /**
     * The stored message of a found id.
     */
    protected MessageVo query(long id) {
        return DatabaseManager.getInstance().getSingleMessageManager().query(id);
    }

    /**
     * The type of the results: 10, one per single-chat conversation.
     */
    protected int resultType() {
        return 10;
    }

    /**
     * Advances the shared cursor until count distinct ids are collected or the cursor runs out.
     * Repeated ids are skipped without counting, and the next call continues where this one
     * stopped. Returns null if reading the cursor throws.
     */
    private ArrayList<Long> queryMids(int count, SearchCursor searchCursor) {
        ArrayList<Long> ids = null;
        try {
            ids = new ArrayList<>();
            if (searchCursor != null) {
                int num = count;
                while (searchCursor.isFound()) {
                    long id = searchCursor.advance();
                    if (!ids.contains(id)) {
                        ids.add(id);
                        --num;
                        if (num == 0) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ids = null;
        }

        return ids;
    }

    private Map<String, ContactSearchResult> buildMessageMap(ArrayList<Long> ids,
            Map<String, ContactSearchResult> resultMap,
            int count, SearchCursor searchCursor) {
        if (!ids.isEmpty()) {
            for (Long id : ids) {
                MessageVo messageVo = query(id);
                if (messageVo != null) {
                    ConversationImpl conversation = (ConversationImpl) ServiceManager.getInstance()
                            .getConversationManager().getConversation(
                                    messageVo.getCid());

                    // The first hit in a conversation creates its entry and supplies the name and
                    // the phone field, which is set to that message's content. Later hits only
                    // append.
                    ContactSearchResult item = resultMap.get(messageVo.getCid());
                    if (item == null) {
                        item = new ContactSearchResult();
                        SearchItem chatInfo = new SearchItem();
                        chatInfo.searchKeys = new ArrayList<>();
                        chatInfo.nameKeys = new ArrayList<>();
                        chatInfo.groupIds = new ArrayList<>();
                        chatInfo.chatId = messageVo.getCid();
                        chatInfo.chatName = conversation.getName();
                        chatInfo.phone = messageVo.getContent();
                        item.chatInfo = chatInfo;
                        item.type = resultType();
                        resultMap.put(messageVo.getCid(), item);
                    }
                    // The three lists stay parallel: index i holds the i-th hit's id, content and
                    // send time.
                    item.chatInfo.searchKeys.add(String.valueOf(id));
                    item.chatInfo.nameKeys.add(messageVo.getContent());
                    item.chatInfo.groupIds.add(messageVo.getSendTime());
                    ++item.chatInfo.recordCount;
                }
            }

            // A batch shorter than count means the cursor ran out, which ends the recursion. With
            // count 6, six ids landing in two conversations trigger another batch. Each batch can
            // add up to count new conversations, so the map may end up with more than count.
            if (resultMap.size() < count) {
                if (ids.size() >= count) {
                    ArrayList<Long> ids2 = queryMids(count, searchCursor);
                    buildMessageMap(ids2, resultMap, count, searchCursor);
                }
            }
        }

        return resultMap;
    }
}
