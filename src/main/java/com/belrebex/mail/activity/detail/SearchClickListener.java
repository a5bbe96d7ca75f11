/*
 * Butter Knife listener that forwards a click to MailListActivity.goSearch. The debouncing base
 * class ignores further clicks until its re-enable runnable has run.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
  final MailListActivity$$ViewBinder binder;
  final MailListActivity activity;

  SearchClickListener(MailListActivity$$ViewBinder binder, MailListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.goSearch();
  }
}
