/*
 * Same forwarding as the other simple-detail click listeners: each debounced click goes to
 * ScheduleSimpleDetailActivity.onClick, which receives the clicked view.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScheduleSimpleDetailClickListener2 extends DebouncingOnClickListener {
  final ScheduleSimpleDetailActivity$$ViewBinder binder;
  final ScheduleSimpleDetailActivity target;

  ScheduleSimpleDetailClickListener2(ScheduleSimpleDetailActivity$$ViewBinder binder,
      ScheduleSimpleDetailActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
