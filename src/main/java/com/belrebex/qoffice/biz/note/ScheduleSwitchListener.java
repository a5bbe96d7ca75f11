/*
 * Drives the received-note schedule section from the sync switch: checking logs analytics, sets
 * hasSchedule and shows the date row and divider; unchecking clears hasSchedule and hides the date
 * row, divider and time picker.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;
import android.widget.CompoundButton;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.util.DateUtils;
import com.umeng.analytics.MobclickAgent;

class ScheduleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final NoteFromOthersDetailsActivity activity;

    ScheduleSwitchListener(NoteFromOthersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            MobclickAgent.onEvent(activity.activityContext, "synchrotomyschedule_click");
            DataClick.onEvent(214);
            activity.hasSchedule = true;
            // An empty label gets the current minute in both the view and scheduleTime; a label
            // already holding a time keeps it, and unchecking does not clear it, so checking again
            // shows the earlier time.
            if(activity.timeValueView.getText() == null  || activity.timeValueView.getText().equals("")){
                activity.timeValueView.setText(DateUtils.currentMinute());
                activity.scheduleTime = DateUtils.currentMinute();
            }
            activity.dateTimeLayout.setVisibility(View.VISIBLE);
            activity.dividerView.setVisibility(View.VISIBLE);
        } else {
            activity.hasSchedule = false;
            activity.dateTimeLayout.setVisibility(View.GONE);
            activity.dividerView.setVisibility(View.GONE);
            activity.timePicker.setVisibility(View.GONE);
        }
    }
}
