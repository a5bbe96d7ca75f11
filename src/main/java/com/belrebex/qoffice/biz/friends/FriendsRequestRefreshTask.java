/*
 * Carries a list of friend requests and, when run, passes it to the activity's request adapter
 * through updateRequests.
 */
package com.belrebex.qoffice.biz.friends;

import java.util.List;

class FriendsRequestRefreshTask implements Runnable {
    final FriendsRequestActivity activity;
    final List list;

    FriendsRequestRefreshTask(FriendsRequestActivity friendsRequestActivity, List list) {
        this.activity = friendsRequestActivity;
        this.list = list;
    }

    @Override
    public void run() {
        this.activity.requestAdapter.updateRequests(this.list);
    }
}
