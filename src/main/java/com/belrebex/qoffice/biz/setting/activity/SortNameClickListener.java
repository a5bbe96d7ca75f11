/*
 * Forwards a debounced click to setSortName on the sort-setting activity; the stored binder is not
 * read in doClick.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortNameClickListener extends DebouncingOnClickListener {
  final ContactsSortSettingActivity$$ViewBinder binder;
  final ContactsSortSettingActivity activity;

  SortNameClickListener(ContactsSortSettingActivity$$ViewBinder binder,
      ContactsSortSettingActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.setSortName();
  }
}
