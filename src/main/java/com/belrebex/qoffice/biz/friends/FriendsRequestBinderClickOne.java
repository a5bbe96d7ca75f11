/*
 * Relays clicks on one bound view of the friend-request screen to FriendsRequestActivity.onClick,
 * which chooses the action from the View it receives; the debouncing base class drops rapid repeat
 * clicks.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendsRequestBinderClickOne extends DebouncingOnClickListener {
    final FriendsRequestActivity$$ViewBinder binder;
    final FriendsRequestActivity activity;

    FriendsRequestBinderClickOne(FriendsRequestActivity$$ViewBinder friendsRequestActivity$$ViewBinder, FriendsRequestActivity friendsRequestActivity) {
        this.binder = friendsRequestActivity$$ViewBinder;
        this.activity = friendsRequestActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
