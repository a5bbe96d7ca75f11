/*
 * Passes a tap on to AccountList.createMail on the target screen. The butterknife base class drops
 * repeat clicks that arrive in quick succession before doClick runs.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountListCreateMailListener extends DebouncingOnClickListener {
  private final AccountList$$ViewBinder binder;
  private final AccountList accountList;

  AccountListCreateMailListener(AccountList$$ViewBinder binder, AccountList target) {
    this.binder = binder;
    accountList = target;
  }

  @Override public void doClick(View view) {
    accountList.createMail();
  }
}
