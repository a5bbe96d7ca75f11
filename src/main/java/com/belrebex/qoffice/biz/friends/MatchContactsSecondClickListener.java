/*
 * Second debounced click handler for the contact-matching screen. Like the first, it forwards the
 * tapped view to the activity's onClick, so one method serves both views.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MatchContactsSecondClickListener extends DebouncingOnClickListener {
  final MatchContactsActivity$$ViewBinder binder;
  final com.belrebex.qoffice.biz.friends.MatchContactsActivity activity;

  MatchContactsSecondClickListener(MatchContactsActivity$$ViewBinder binder,
      com.belrebex.qoffice.biz.friends.MatchContactsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
