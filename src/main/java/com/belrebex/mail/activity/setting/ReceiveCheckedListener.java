/*
 * Saves the checked state as the automatic mode of MailReceiveSetting's settings. It hides the
 * footer layout while the mode is on and shows it again when the mode is off.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;
import android.widget.CompoundButton;

class ReceiveCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final MailReceiveSetting setting;
  ReceiveCheckedListener(MailReceiveSetting setting) {
    this.setting = setting;
  }
  @Override
  public void onCheckedChanged(CompoundButton b, boolean isChecked) {
    setting.settingManager.setAutoMode(isChecked);
    if(isChecked){
      setting.footLayout.setVisibility(View.GONE);
    }else{
      setting.footLayout.setVisibility(View.VISIBLE);
    }
  }
}
