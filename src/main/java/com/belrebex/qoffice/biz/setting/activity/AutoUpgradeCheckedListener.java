/*
 * Handles the auto-upgrade switch toggling by mirroring a checked state onto the activity and then
 * applying option 2.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

class AutoUpgradeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final ContactsSettingActivity activity;

  AutoUpgradeCheckedListener(ContactsSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only a change to checked is copied to btnAutoUpgrade; unchecking skips that step but still
    // reaches applyOption.
    if(isChecked) {
      activity.btnAutoUpgrade.setChecked(isChecked);
    }
    activity.applyOption(2);
  }
}
