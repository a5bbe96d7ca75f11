/*
 * Stores the chosen notify time in the activity's notifyTime field and shows the same text in
 * mScheduleNotifyTimeTv, keeping the field and the label in step.
 */
package com.belrebex.qoffice.biz.setting.activity;

import com.belrebex.qoffice.biz.vote.view.VoteTextCallback;

class ScheduleNotifyTimeCallback implements VoteTextCallback {
    final NewMsgSettingActivity activity;

    ScheduleNotifyTimeCallback(NewMsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextResult(String text) {
        activity.notifyTime = text;
        activity.mScheduleNotifyTimeTv.setText(activity.notifyTime);
    }
}
