/*
 * Butter Knife listener that forwards a click to MailListActivity.goSendEmail. The debouncing base
 * class ignores repeat clicks until its re-enable runnable has run.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendEmailClickListener extends DebouncingOnClickListener {
  final MailListActivity$$ViewBinder binder;
  final MailListActivity activity;

  SendEmailClickListener(MailListActivity$$ViewBinder binder, MailListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.goSendEmail();
  }
}
