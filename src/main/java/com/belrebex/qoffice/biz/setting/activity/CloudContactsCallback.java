/*
 * Second step of the backup chain that BackupConfirmListener starts. It receives the loaded cloud
 * contacts and, when there is at least one, asks the phone contacts manager to delete all user
 * phone data, passing the list on to CloudContactRefreshCallback. A null or empty list ends the
 * backup here: it shows a toast, restores the arrow, hides the progress bar and clears backingUp.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.uban.R;

import java.util.List;

class CloudContactsCallback extends ContextApiCallback {
  final BackupConfirmListener parent;

  CloudContactsCallback(BackupConfirmListener parent, Context context) {
    super(context);
    this.parent = parent;
  }

  @Override
  public void onDataSuccess(Object result) {
    handleCloudContacts((List<CloudContactVo>) result);
  }

  public void handleCloudContacts(List<CloudContactVo> list) {
      if (list != null && list.size() > 0) {
          ServiceManager.getInstance().getPhoneContactsManager().delAllUserPhoneData(
                  new CloudContactRefreshCallback(this, parent.activity, list));
      } else {
          parent.activity.showToast(parent.activity.getString(R.string.contact_local_null));
          parent.activity.backupArrow.setVisibility(View.VISIBLE);
          parent.activity.progressBar.setVisibility(View.GONE);
          parent.activity.backingUp = false;
      }
  }
}
