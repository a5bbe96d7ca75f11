/*
 * Keeps the signature text field in step with its switch. When on, the field is enabled at full
 * opacity; when off, it is disabled and drawn at half opacity so it looks inactive.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

class MsgSignCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MsgSignSettingActivity activity;

    MsgSignCheckedListener(MsgSignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.etMsgSign.setEnabled(isChecked);
        if (isChecked) {
            activity.etMsgSign.setAlpha(1.0f);
        } else {
            activity.etMsgSign.setAlpha(0.5f);
        }
    }
}
