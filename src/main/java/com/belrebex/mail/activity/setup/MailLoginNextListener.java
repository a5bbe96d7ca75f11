/*
 * Passes a tap on to MailLoginActivity.getNext on the target screen. The butterknife base class
 * drops repeat clicks that arrive in quick succession before doClick runs.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MailLoginNextListener extends DebouncingOnClickListener {
  private final MailLoginActivity$$ViewBinder binder;
  private final MailLoginActivity activity;

  MailLoginNextListener(MailLoginActivity$$ViewBinder binder, MailLoginActivity target) {
    this.binder = binder;
    activity = target;
  }

  @Override public void doClick(View view) {
    activity.getNext();
  }
}
