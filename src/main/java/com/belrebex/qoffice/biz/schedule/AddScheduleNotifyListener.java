/*
 * Maps the reminder label picked in the chooser onto the schedule: the label is displayed, then
 * matched against each localized reminder string to set the numeric alert code.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.qoffice.biz.vote.view.VoteTextCallback;
import com.belrebex.uban.R;

class AddScheduleNotifyListener implements VoteTextCallback {
  @Override
  public void onTextResult(String res) {
    fragment.mNotifyTimeTv.setText(res);
    // alert codes: 0 = none, 5 = on time, 2 = 30 min before, 3 = 60 min before, 4 = 1 day before
    if (res.equals(fragment.getString(R.string.schedule_not_notify))) {
      fragment.schedule.alertTime = 0;
    } else if (res.equals(fragment.getString(R.string.schedule_notify_on_time))) {
      fragment.schedule.alertTime = 5;
    } else if (res.equals(fragment.getString(R.string.schedule_notify_before_30min))) {
      fragment.schedule.alertTime = 2;
    } else if (res.equals(fragment.getString(R.string.schedule_notify_before_60min))) {
      fragment.schedule.alertTime = 3;
    } else if (res.equals(fragment.getString(R.string.schedule_notify_before_1day))) {
      fragment.schedule.alertTime = 4;
    }
  }

  final AddScheduleFragment fragment;

  AddScheduleNotifyListener(AddScheduleFragment fragment) {
    this.fragment = fragment;
  }
}
