/*
 * Applies a picked date and time to the schedule. The string is parsed into a minute value, then
 * split into date and period labels for two text views. Finally, the reminder options and the
 * default reminder are reset.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.widget.timepicker.TimePickerListener;
import com.belrebex.uban.R;

class AddScheduleTimeSelectListener implements TimePickerListener {
  @Override
  public void onTimeSelectChanged(String time) {
    fragment.schedule.scheduleTime = DateUtils.parseMinute(time);
    // A non-positive parse result leaves the views and reminder untouched, although scheduleTime
    // has already been overwritten with it.
    if (fragment.schedule.scheduleTime > 0) {
      String[] times = DateUtils.splitDateAndPeriod(fragment.schedule.scheduleTime);
      if (time != null) {
        fragment.mDateTv.setText(times[0]);
        fragment.mTimeTv.setText(times[1]);
      }
      fragment.updateNotifyOptions();
      // alert codes: 0 = no alert, 5 = on time
      if (DateUtils.isPast(fragment.schedule.scheduleTime)) {
        fragment.mNotifyTimeTv.setText(R.string.schedule_not_notify);
        fragment.schedule.alertTime = 0;
      } else {
        fragment.mNotifyTimeTv.setText(R.string.schedule_notify_on_time);
        fragment.schedule.alertTime = 5;
      }
    }
  }

  final AddScheduleFragment fragment;

  AddScheduleTimeSelectListener(AddScheduleFragment fragment) {
    this.fragment = fragment;
  }
}
