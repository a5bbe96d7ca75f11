/*
 * Forwards a debounced click on the backup-contact row to goBackupContactSetting on the settings
 * activity; the stored binder is not read in doClick.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackupContactClickListener extends DebouncingOnClickListener {
  final ContactsSettingActivity$$ViewBinder binder;
  final ContactsSettingActivity activity;

  BackupContactClickListener(ContactsSettingActivity$$ViewBinder binder,
      ContactsSettingActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.goBackupContactSetting();
  }
}
