/*
 * Passes a tap on to AddAccount.goHelpWeb on the target screen. The butterknife base class drops
 * repeat clicks that arrive in quick succession before doClick runs.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddAccountHelpListener extends DebouncingOnClickListener {
  private final AddAccount$$ViewBinder binder;
  private final AddAccount account;

  AddAccountHelpListener(AddAccount$$ViewBinder binder, AddAccount target) {
    this.binder = binder;
    account = target;
  }

  @Override public void doClick(View view) {
    account.goHelpWeb();
  }
}
