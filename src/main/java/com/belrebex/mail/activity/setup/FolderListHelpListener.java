/*
 * Passes a tap on to FolderListActivity.goHelpWeb on the target screen. The butterknife base class
 * drops repeat clicks that arrive in quick succession before doClick runs.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FolderListHelpListener extends DebouncingOnClickListener {
  private final FolderListActivity$$ViewBinder binder;
  private final FolderListActivity activity;

  FolderListHelpListener(FolderListActivity$$ViewBinder binder, FolderListActivity target) {
    this.binder = binder;
    activity = target;
  }

  @Override public void doClick(View view) {
    activity.goHelpWeb();
  }
}
