/*
 * Turning the custom vibrate switch on also turns btnNewMsgAlert on, which can fire that switch's
 * listener. Turning it off leaves the alert switch untouched.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

class NewMsgVibrateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgSettingActivity activity;

    NewMsgVibrateCheckedListener(NewMsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.btnNewMsgAlert.setChecked(isChecked);
        }
    }
}
