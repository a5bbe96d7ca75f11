/*
 * Keeps the user's groups in an id-keyed concurrent memory cache backed by the group table. At
 * login, when the version changed, pages of groups are fetched from GroupChatRequest one after
 * another and collected into one list. Only when the last page arrives does that list replace the
 * cache, the table and the group store, after which a ConversationGroupEvent is posted on the app
 * handler. Reads go to the cache first and fall back to the database, filling the cache as they
 * go. hold adds a single group to both cache and table.
 */
package com.belrebex.framework.service.contacts.impl;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.a.group.callback.FlagListCallback;
import com.belrebex.a.group.callback.GroupChatRequest;
import com.belrebex.a.group2.GroupInfo;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.cache.CacheManager;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.contacts.IGroupManager;
import com.belrebex.framework.vo.im.GroupVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's groups: read from the group table, cached by id, and reloaded from the GroupChat
 * service at login when the group version changed.
 */
public class GroupManager implements IGroupManager {

    /**
     * Orders groups (tribes) by the pinyin of their names; groups without one go last.
     */
    public static final Comparator<GroupVo> tribeComparator = new Comparator<GroupVo>() {
        @Override
        public int compare(GroupVo a, GroupVo b) {
            // Null pinyin counts as empty. For "li" against null, the emptiness differs and left
            // is non-empty, so the result is -1; two empty names compare equal.
            String left = a.pinyin == null ? "" : a.pinyin;
            String right = b.pinyin == null ? "" : b.pinyin;
            if (left.isEmpty() != right.isEmpty()) {
                return left.isEmpty() ? 1 : -1;
            }
            return left.compareToIgnoreCase(right);
        }
    };

    /**
     * Concurrent because getGroups(callback) fills it from a BackgroundTaskRunner thread while
     * other methods may run elsewhere.
     */
    private final Map<Long, GroupVo> mCache = new ConcurrentHashMap<>();

    /**
     * Called at login; when changed is set, every page of the user's groups is fetched and
     * replaces the stored list, then a ConversationGroupEvent tells the screens.
     */
    public void getLoginGroups(long version, boolean changed) {
        // version is not read. Nothing happens unless changed is true.
        if (changed) {
            // Paging starts from id 0 with an empty list that every page appends to.
            loadGroups(0, new ArrayList<GroupVo>());
        }
    }

    private void loadGroups(long lastId, final List<GroupVo> groups) {
        GroupChatRequest.getInstance().getGroupsAsync(lastId, new FlagListCallback() {
            @Override
            protected void process(int code, boolean isEnd, ArrayList<GroupInfo> list, long lastId) {
                // A non-zero code ends the load silently: groups gathered so far are dropped, and
                // cache, table and store keep their old contents.
                if (code != 0) {
                    return;
                }
                for (GroupInfo detail : list) {
                    GroupVo vo = new GroupVo();
                    vo.setFromNet(detail);
                    groups.add(vo);
                }
                // The next page is asked for with the lastId the service returned. An empty page
                // stops paging even when isEnd is false.
                if (!isEnd && list.size() > 0) {
                    loadGroups(lastId, groups);
                    return;
                }
                // Clearing before refilling removes groups the service no longer returns; a group
                // put in by hold meanwhile is dropped as well.
                mCache.clear();
                for (GroupVo vo : groups) {
                    mCache.put(vo.cid, vo);
                }
                // deleteAll followed by refresh leaves the table holding exactly the fetched list.
                DatabaseManager.getInstance().getGroupManager().deleteAll();
                DatabaseManager.getInstance().getGroupManager().refresh(groups);
                CacheManager.instance.getGroupStore().rebuild(groups);
                // The event goes through the app handler, so subscribers get it on that handler's
                // thread rather than the network callback's.
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ConversationGroupEvent(null));
                    }
                });
            }
        });
    }

    /**
     * Holds a group made or renamed here as those fetched at login are held: cached and stored.
     */
    public void hold(GroupVo vo) {
        // put overwrites any cached copy, unlike the putIfAbsent used when reading the table.
        mCache.put(vo.cid, vo);
        DatabaseManager.getInstance().getGroupManager().refresh(vo);
    }

    @Override
    public void getGroups(final ApiCallback<List<GroupVo>> callback) {
        // The query runs on a background thread and the result is delivered through the app
        // handler. callback is used without a null check.
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final List<GroupVo> groups = getGroups();
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(groups);
                    }
                });
            }
        });
    }

    @Override
    public List<GroupVo> getGroups() {
        // A null query result gives a new empty list and leaves the cache untouched.
        List<GroupVo> groups = DatabaseManager.getInstance().getGroupManager().query();
        if (groups == null) {
            return new ArrayList<>();
        }
        for (GroupVo vo : groups) {
            // putIfAbsent keeps an already cached object, so the cache may hold a different
            // instance from the one in the returned list.
            mCache.putIfAbsent(vo.cid, vo);
        }
        return groups;
    }

    @Override
    public GroupVo getGroup(long gid) {
        // On a miss the database row is cached. An id missing from the table returns null and is
        // queried again on every call.
        GroupVo vo = mCache.get(gid);
        if (vo == null) {
            vo = DatabaseManager.getInstance().getGroupManager().query(gid);
            if (vo != null) {
                mCache.put(gid, vo);
            }
        }
        return vo;
    }

    @Override
    public GroupVo getSecurityGroup() {
        // Read straight from the table. The cache is neither consulted nor filled.
        return DatabaseManager.getInstance().getGroupManager().querySecurity();
    }

    @Override
    public void removeFromCache(long gid) {
        // Only the memory entry goes, and the next getGroup reloads it from the table.
        mCache.remove(gid);
    }

    @Override
    public void clear() {
        // The table is left as is, so later reads refill the cache from it.
        mCache.clear();
    }
}
