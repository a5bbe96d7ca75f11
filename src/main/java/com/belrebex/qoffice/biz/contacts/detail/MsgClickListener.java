/*
 * Butter Knife binder click handler that forwards a debounced click to the fragment's msgVirtual;
 * DebouncingOnClickListener drops rapid repeat clicks.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgClickListener extends DebouncingOnClickListener {
  final DetailTabFragment$$ViewBinder binder;
  final DetailTabFragment fragment;

  MsgClickListener(DetailTabFragment$$ViewBinder binder, DetailTabFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.msgVirtual();
  }
}
