/*
 * Reacts to friend-change notifications: types 1 and 2 refresh the friend list, type 2 also
 * deletes that user's stored friend request, and other types do nothing.
 */
package com.belrebex.framework.service.friend.impl;

import com.belrebex.a.group.FriendNotifyHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;

public class PushFriend extends FriendNotifyHandler {

    @Override
    protected void notifyModify(int type, String userId) {

        if (type == 2 || type == 1) { //同意或添加
            ServiceManager.getInstance().getFriendManager().refreshFriends();
            if (type == 2)
                DatabaseManager.getInstance().getDbFriendReqManager().delete(userId, null);
        }
    }
}
