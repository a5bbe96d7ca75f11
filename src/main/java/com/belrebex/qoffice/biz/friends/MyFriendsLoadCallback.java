/*
 * After a successful server call for one friend uid, it removes that friend from the adapter,
 * shows the resulting list and redraws it. Errors are ignored, so the list stays unchanged on
 * failure.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.Friend;

import java.util.List;

class MyFriendsLoadCallback extends ContextApiCallback {

    final MyFriendsActivity activity;

    final String friendUid;

    MyFriendsLoadCallback(MyFriendsActivity activity, Context context, String friendUid) {
        super(context);
        this.activity = activity;
        this.friendUid = friendUid;
    }

    @Override
    public void onDataSuccess(Object data) {
        refreshFriends((Void) data);
    }

    public void refreshFriends(Void data) {
        // The list returned by removeFriend is the one showFriends displays before the rows are
        // redrawn.
        List<Friend> newList = activity.friendsAdapter.removeFriend(friendUid);
        activity.showFriends(newList);
        activity.friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onException(int errorCode, String msg) {
    }

}
