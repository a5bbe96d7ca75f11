/*
 * Butter Knife click adapter that forwards a debounced click to PickerActivity.confirm; it stores
 * the binder reference but does not use it.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
class ConfirmClickListener extends DebouncingOnClickListener {
  final PickerActivity$$ViewBinder binder;
  final PickerActivity activity;

  ConfirmClickListener(PickerActivity$$ViewBinder binder, PickerActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.confirm();
  }
}
