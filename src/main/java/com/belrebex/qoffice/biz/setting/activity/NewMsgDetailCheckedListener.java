/*
 * Turning the detail switch on also turns btnNewMsgAlert on, which can fire that switch's own
 * listener. Turning it off leaves the alert switch unchanged.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

class NewMsgDetailCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgSettingActivity activity;

    NewMsgDetailCheckedListener(NewMsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.btnNewMsgAlert.setChecked(isChecked);
        }
    }
}
