/*
 * Reports each toggle of the call-assistant switch to two analytics channels: a MobclickAgent
 * event string and a DataClick numeric event, chosen by the new checked state.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

import com.belrebex.framework.service.file.DataClick;

class CallAssistantCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BaseSettingActivity activity;

    CallAssistantCheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked sends "callassistant_selectoff" with 501, and checked sends
        // "callassistant_select" with 502. The switch value itself is not stored here.
        if (isChecked == false) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "callassistant_selectoff");
            DataClick.onEvent(501);
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "callassistant_select");
            DataClick.onEvent(502);
        }
    }
}
