/*
 * Shows the schedule time layout while its switch is on. When off it uses GONE rather than
 * INVISIBLE, so the hidden rows take no space in the layout.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.CompoundButton;

class ScheduleTimeVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgSettingActivity activity;

    ScheduleTimeVisibilityListener(NewMsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.mScheduleTimeLayout.setVisibility(View.VISIBLE);
        } else {
            activity.mScheduleTimeLayout.setVisibility(View.GONE);
        }
    }
}
