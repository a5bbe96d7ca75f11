/*
 * Butter Knife click adapter that forwards a debounced click on the test row to
 * RunModeActivity.onTestClick; it keeps the binder field but does not use it here.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
class TestClickListener extends DebouncingOnClickListener {
  final RunModeActivity$$ViewBinder binder;
  final RunModeActivity activity;

  TestClickListener(RunModeActivity$$ViewBinder binder, RunModeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onTestClick();
  }
}
