/*
 * Handles the Wi-Fi switch toggling: only a change to unchecked is copied onto the activity's
 * btnWifi, and applyOption(1) runs on every change.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

class WifiCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final ContactsSettingActivity activity;

  WifiCheckedListener(ContactsSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if(!isChecked) {
    	activity.btnWifi.setChecked(isChecked);
    }
    activity.applyOption(1);
  }
}
