/*
 * Forwards clicks that pass ButterKnife's debounce to ScheduleSimpleDetailActivity.onClick with
 * the clicked view, and the activity decides what each view does.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScheduleSimpleDetailClickListener extends DebouncingOnClickListener {
  final ScheduleSimpleDetailActivity$$ViewBinder binder;
  final ScheduleSimpleDetailActivity target;

  ScheduleSimpleDetailClickListener(ScheduleSimpleDetailActivity$$ViewBinder binder,
      ScheduleSimpleDetailActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
