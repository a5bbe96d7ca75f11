/*
 * Passes a click on a friend-request status view to FriendRequestAdapter's RequestActionListener,
 * together with the request bound to that row. The listener is read when the click happens, and
 * nothing is done while it is null.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.view.View;

import com.belrebex.framework.database.generator.FriendReqEntity;

class RequestClickListener implements View.OnClickListener {
    final FriendRequestAdapter adapter;
    final FriendReqEntity request;

    RequestClickListener(FriendRequestAdapter adapter, FriendReqEntity request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onRequestClick(request);
        }
    }
}
