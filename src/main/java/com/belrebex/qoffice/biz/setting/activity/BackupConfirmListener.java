/*
 * Starts the contact backup once the user confirms the dialog. It marks the activity busy,
 * replaces the arrow with a progress bar, and loads cloud contacts with CloudContactsCallback as
 * the next step.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import com.belrebex.qoffice.biz.contacts.cloudcontact.CloudContactRepository;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class BackupConfirmListener implements CommonDialog.CommonConfirmCallback {
  final ContactsSettingActivity activity;

  BackupConfirmListener(ContactsSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
      // backingUp stays true until a later callback in the chain sets it back to false.
      activity.backingUp = true;
      activity.showToast(activity.getString(R.string.backuping));
      activity.backupArrow.setVisibility(View.GONE);
      activity.progressBar.setVisibility(View.VISIBLE);
      CloudContactRepository.getInstance().loadContacts(activity, new CloudContactsCallback(this, activity));
  }
}
