/*
 * Click listener on the invite screen that opens its dialog through showDialog. The debouncing
 * base class drops repeat clicks that arrive before the current one is processed.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteShowDialogListener extends DebouncingOnClickListener {
  final InviteActivity$$ViewBinder binder;
  final InviteActivity activity;

  InviteShowDialogListener(InviteActivity$$ViewBinder binder, InviteActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.showDialog();
  }
}
