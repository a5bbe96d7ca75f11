/*
 * Butter Knife binder click handler that forwards a debounced click to the fragment's
 * clickWorkMobile; the base class ignores repeat clicks that come in quick succession.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WorkMobileClickListener extends DebouncingOnClickListener {
  final DetailTabFragment$$ViewBinder binder;
  final DetailTabFragment fragment;

  WorkMobileClickListener(DetailTabFragment$$ViewBinder binder, DetailTabFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickWorkMobile();
  }
}
