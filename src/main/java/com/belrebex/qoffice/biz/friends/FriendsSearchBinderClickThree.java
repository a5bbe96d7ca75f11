/*
 * Sends each accepted click on a friend-search view to the activity's shared onClick, which
 * branches on the View argument to decide the action; rapid repeat clicks are ignored by the
 * debouncing base.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendsSearchBinderClickThree extends DebouncingOnClickListener {
    final FriendsSearchActivity$$ViewBinder binder;
    final FriendsSearchActivity activity;

    FriendsSearchBinderClickThree(FriendsSearchActivity$$ViewBinder friendsSearchActivity$$ViewBinder, FriendsSearchActivity friendsSearchActivity) {
        this.binder = friendsSearchActivity$$ViewBinder;
        this.activity = friendsSearchActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
