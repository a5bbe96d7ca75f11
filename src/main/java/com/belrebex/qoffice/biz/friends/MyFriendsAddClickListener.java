package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener that routes the add-friends view click to MyFriendsActivity.onClick.
 */
class MyFriendsAddClickListener extends DebouncingOnClickListener {
  final MyFriendsActivity$$ViewBinder binder;
  final com.belrebex.qoffice.biz.friends.MyFriendsActivity activity;

  MyFriendsAddClickListener(MyFriendsActivity$$ViewBinder binder,
      com.belrebex.qoffice.biz.friends.MyFriendsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
