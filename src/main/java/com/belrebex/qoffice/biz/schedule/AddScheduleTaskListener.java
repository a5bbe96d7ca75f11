/*
 * Ties a schedule task's lifetime to the fragment's progress dialog, showing the "handling"
 * message on start and hiding it on finish.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.uban.R;

class AddScheduleTaskListener implements ScheduleTaskListener {
  @Override
  public void onStart() {
    fragment.showProgressDialog(fragment.getString(R.string.handling), false);
  }

  @Override
  public void onFinish() {
    fragment.hideProgressDialog2();
  }

  final AddScheduleFragment fragment;

  AddScheduleTaskListener(AddScheduleFragment fragment) {
    this.fragment = fragment;
  }
}
