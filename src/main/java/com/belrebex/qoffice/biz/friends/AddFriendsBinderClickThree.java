/*
 * Sends clicks from one add-friends view on to the activity's single onClick handler, which picks
 * its action from the View passed in; the debouncing base skips rapid repeat clicks.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddFriendsBinderClickThree extends DebouncingOnClickListener {
    final AddFriendsActivity$$ViewBinder binder;
    final AddFriendsActivity activity;

    AddFriendsBinderClickThree(AddFriendsActivity$$ViewBinder addFriendsActivity$$ViewBinder, AddFriendsActivity addFriendsActivity) {
        this.binder = addFriendsActivity$$ViewBinder;
        this.activity = addFriendsActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
