/*
 * Click handler that opens AccountSettingActivity's service setting through goServiceSetting.
 * ButterKnife's debouncing base class filters rapid repeated taps before doClick runs.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountServiceClickListener extends DebouncingOnClickListener {
  final AccountSettingActivity$$ViewBinder binder;
  final AccountSettingActivity activity;
  AccountServiceClickListener(AccountSettingActivity$$ViewBinder binder, AccountSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  @Override
  public void doClick(View view) {
    activity.goServiceSetting();
  }
}
