/*
 * Sends clicks from its bound view to ScheduleDetailFragment.onClick via ButterKnife's debouncing
 * listener, so quick repeat taps are ignored; the binder is retained alongside the fragment.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScheduleDetailClickListener4 extends DebouncingOnClickListener {
  final ScheduleDetailFragment fragment;

  ScheduleDetailClickListener4(ScheduleDetailFragment$$ViewBinder binder,
      ScheduleDetailFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }

  final ScheduleDetailFragment$$ViewBinder binder;
}
