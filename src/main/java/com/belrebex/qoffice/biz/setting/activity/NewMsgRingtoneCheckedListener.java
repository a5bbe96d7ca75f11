/*
 * Turning the custom ringtone switch on also turns btnNewMsgAlert on, which can fire that switch's
 * listener. Turning it off leaves the alert switch as it is.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

class NewMsgRingtoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgSettingActivity activity;

    NewMsgRingtoneCheckedListener(NewMsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.btnNewMsgAlert.setChecked(isChecked);
        }
    }
}
