/*
 * Butter Knife click listener that forwards a click to MailListActivity.goShow. The debouncing
 * base class ignores further clicks until its re-enable runnable has run.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DebouncedShowClickListener extends DebouncingOnClickListener {
  final MailListActivity$$ViewBinder binder;
  final MailListActivity activity;

  DebouncedShowClickListener(MailListActivity$$ViewBinder binder, MailListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.goShow();
  }
}
