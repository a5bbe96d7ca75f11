package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that opens the contact cloud setting.
 */
class ContactCloudClickListener extends DebouncingOnClickListener {
  final ContactsSettingActivity$$ViewBinder binder;
  final ContactsSettingActivity activity;

  ContactCloudClickListener(ContactsSettingActivity$$ViewBinder binder,
      ContactsSettingActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.goContactCloudSetting();
  }
}
