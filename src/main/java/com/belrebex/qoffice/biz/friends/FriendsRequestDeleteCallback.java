/*
 * Handles the server reply to deleting a friend request by uid. On success it removes the entry
 * through deleteNewFriend; on failure it shows a delete-failed toast and leaves the list as it
 * was.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class FriendsRequestDeleteCallback extends ContextApiCallback {
    final String uid;
    final FriendsRequestActivity activity;

    FriendsRequestDeleteCallback(FriendsRequestActivity friendsRequestActivity, Context context, String uid) {
        super(context);
        this.activity = friendsRequestActivity;
        this.uid = uid;
    }

    @Override
    public void onDataSuccess(Object data) {
        onFriendDeleted((Void) data);
    }

    public void onFriendDeleted(Void data) {
        this.activity.deleteNewFriend(this.uid);
    }

    @Override
    public void onException(int i, String str) {
        this.activity.showToast(this.activity.getString(R.string.my_friend_del_fail));
    }
}
