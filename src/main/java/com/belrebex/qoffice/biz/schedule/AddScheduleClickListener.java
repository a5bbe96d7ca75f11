/*
 * Forwards clicks that pass ButterKnife's debounce to AddScheduleFragment.onClick, which receives
 * the clicked view and decides what it does.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddScheduleClickListener extends DebouncingOnClickListener {
  final AddScheduleFragment$$ViewBinder binder;
  final AddScheduleFragment target;

  AddScheduleClickListener(AddScheduleFragment$$ViewBinder binder, AddScheduleFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
