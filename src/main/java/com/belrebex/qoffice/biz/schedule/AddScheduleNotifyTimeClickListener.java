/*
 * Passes clicks from a view bound by AddScheduleFragment$$ViewBinder on to
 * AddScheduleFragment.onClick, once DebouncingOnClickListener lets them through to doClick.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that forwards to the fragment's onClick; the debouncing base class drops repeated
 * clicks that arrive too close together.
 */
class AddScheduleNotifyTimeClickListener extends DebouncingOnClickListener {
  /**
   * Receives, through its onClick, each click the debounce lets through.
   */
  final AddScheduleFragment fragment;

  AddScheduleNotifyTimeClickListener(AddScheduleFragment$$ViewBinder binder, AddScheduleFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The fragment switches on the view, so one listener serves any bound view.
    fragment.onClick(view);
  }

  final AddScheduleFragment$$ViewBinder binder;
}
