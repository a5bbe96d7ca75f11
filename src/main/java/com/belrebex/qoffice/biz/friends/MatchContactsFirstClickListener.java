/*
 * Debounced click handler for a view on the contact-matching screen. It passes the tapped view to
 * the activity's onClick, which tells views apart by id.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MatchContactsFirstClickListener extends DebouncingOnClickListener {
  final MatchContactsActivity$$ViewBinder binder;
  final com.belrebex.qoffice.biz.friends.MatchContactsActivity activity;

  MatchContactsFirstClickListener(MatchContactsActivity$$ViewBinder binder,
      com.belrebex.qoffice.biz.friends.MatchContactsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
