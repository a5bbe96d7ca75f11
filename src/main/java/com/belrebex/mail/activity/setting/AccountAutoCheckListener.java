/*
 * Forwards a compound button's checked state straight to the activity's settingManager as its
 * replying flag, with no other side effect.
 */
package com.belrebex.mail.activity.setting;

import android.widget.CompoundButton;

class AccountAutoCheckListener implements CompoundButton.OnCheckedChangeListener {
  final AccountSettingActivity activity;
  AccountAutoCheckListener(AccountSettingActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onCheckedChanged(CompoundButton b, boolean isChecked) {
    activity.settingManager.setReplying(isChecked);
  }
}
