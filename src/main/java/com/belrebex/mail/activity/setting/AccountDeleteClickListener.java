/*
 * Click handler that routes a tap to AccountSettingActivity's delete action. It keeps the binder
 * that created it and the activity it drives, and ButterKnife's debouncing base class filters
 * rapid repeated taps.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountDeleteClickListener extends DebouncingOnClickListener {
  final AccountSettingActivity$$ViewBinder binder;
  final AccountSettingActivity activity;
  AccountDeleteClickListener(AccountSettingActivity$$ViewBinder binder, AccountSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  @Override
  public void doClick(View view) {
    activity.delAccount();
  }
}
