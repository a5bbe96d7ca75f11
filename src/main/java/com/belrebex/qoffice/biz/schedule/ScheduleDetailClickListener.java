/*
 * Forwards clicks that pass ButterKnife's debounce to ScheduleDetailFragment.onClick with the
 * clicked view, leaving the fragment to tell its views apart.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScheduleDetailClickListener extends DebouncingOnClickListener {
  final ScheduleDetailFragment$$ViewBinder binder;
  final ScheduleDetailFragment target;

  ScheduleDetailClickListener(ScheduleDetailFragment$$ViewBinder binder,
      ScheduleDetailFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
