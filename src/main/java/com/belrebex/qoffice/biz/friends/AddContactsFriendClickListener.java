/*
 * Debounced click handler for a view on the add-contacts-friend screen. Each accepted click calls
 * the activity's no-argument onClick and does not pass on which view was tapped.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddContactsFriendClickListener extends DebouncingOnClickListener {
  final AddContactsFriendActivity$$ViewBinder binder;
  final com.belrebex.qoffice.biz.friends.AddContactsFriendActivity activity;

  AddContactsFriendClickListener(AddContactsFriendActivity$$ViewBinder binder,
      com.belrebex.qoffice.biz.friends.AddContactsFriendActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick();
  }
}
