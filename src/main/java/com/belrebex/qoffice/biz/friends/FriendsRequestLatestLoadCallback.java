/*
 * Passes a successfully loaded list of friend requests, unchanged, to
 * FriendsRequestActivity.refreshList.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.FriendReqEntity;

import java.util.List;

/**
 * Callback for loading friend requests; the loaded list goes straight to the activity's
 * refreshList.
 */
class FriendsRequestLatestLoadCallback extends ContextApiCallback {
    final FriendsRequestActivity activity;

    FriendsRequestLatestLoadCallback(FriendsRequestActivity friendsRequestActivity, Context context) {
        super(context);
        this.activity = friendsRequestActivity;
    }

    @Override
    public void onDataSuccess(Object list) {
        // Raw cast: the payload is taken as a List of FriendReqEntity, and a list of another
        // element type is only noticed when its elements are read.
        refreshRequests((List) list);
    }

    public void refreshRequests(List<FriendReqEntity> list) {
        this.activity.refreshList(list);
    }

    /**
     * Empty override: on an error the activity keeps the list it already shows, and nothing is
     * reported from here.
     */
    @Override
    public void onException(int i, String str) {
    }
}
