/*
 * Turning this switch off also turns off the detail, custom ringtone and custom vibrate switches.
 * Those three listeners act only when checked, so this does not loop back. Turning it on changes
 * nothing else.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

class NewMsgMasterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgSettingActivity activity;

    NewMsgMasterCheckedListener(NewMsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            activity.btnNewMsgDetail.setChecked(isChecked);
            activity.btnNewMsgCustomRingtone.setChecked(isChecked);
            activity.btnNewMsgCustomVibrate.setChecked(isChecked);
        }
    }
}
