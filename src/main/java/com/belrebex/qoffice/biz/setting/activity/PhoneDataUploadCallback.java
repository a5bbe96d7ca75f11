/*
 * Fourth step of the backup chain. Once the cloud-contact refresh succeeds, it shows an uploading
 * toast and sends the same contact list to setUserPhoneData, with UploadResultCallback handling
 * the result.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.uban.R;

class PhoneDataUploadCallback extends ContextApiCallback {
  final CloudContactRefreshCallback parent;

  PhoneDataUploadCallback(CloudContactRefreshCallback parent, Context context) {
    super(context);
    this.parent = parent;
  }

  @Override
  public void onDataSuccess(Object result) {
    // Three parent links lead back through CloudContactRefreshCallback, CloudContactsCallback and
    // BackupConfirmListener to the activity.
    parent.parent.parent.activity.showToast(parent.parent.parent.activity.getString(R.string.uploading));
    ServiceManager.getInstance().getPhoneContactsManager()
        .setUserPhoneData(parent.list, new UploadResultCallback(this, parent.parent.parent.activity));
  }
}
