/*
 * Butter Knife click adapter that forwards a debounced click on the switch row to
 * RankFragment.onSwitchlayout; it stores the binder field but does not use it.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
class SwitchLayoutClickListener extends DebouncingOnClickListener {
  final RankFragment$$ViewBinder binder;
  final RankFragment fragment;

  SwitchLayoutClickListener(RankFragment$$ViewBinder binder, RankFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onSwitchlayout();
  }
}
