/*
 * Passes a tap on to AccountSetting.getConfing on the target screen. The butterknife base class
 * drops repeat clicks that arrive in quick succession before doClick runs.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSettingConfigListener extends DebouncingOnClickListener {
  private final AccountSetting$$ViewBinder binder;
  private final AccountSetting setting;

  AccountSettingConfigListener(AccountSetting$$ViewBinder binder, AccountSetting target) {
    this.binder = binder;
    setting = target;
  }

  @Override public void doClick(View view) {
    setting.getConfing();
  }
}
