/*
 * Shows the notify-time picker and preselects the activity's current notifyTime, the field that
 * ScheduleNotifyTimeCallback writes when a new time is chosen.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

class NotifyTimeSelectClickListener implements View.OnClickListener {
    final NewMsgSettingActivity activity;

    NotifyTimeSelectClickListener(NewMsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mNotifyTimeSelectDialog.setVisibility(View.VISIBLE);
        activity.mNotifyTimeSelectDialog.setSelected(activity.notifyTime);
    }
}
