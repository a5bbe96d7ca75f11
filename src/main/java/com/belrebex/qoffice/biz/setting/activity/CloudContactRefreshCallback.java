/*
 * Third step of the backup chain. After delAllUserPhoneData succeeds, it refreshes the
 * cloud-contact table through DatabaseManager with the list it carries, and then hands control to
 * PhoneDataUploadCallback.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.DatabaseManager;

import java.util.List;

class CloudContactRefreshCallback extends ContextApiCallback {
  final CloudContactsCallback parent;
  final List list;

  CloudContactRefreshCallback(CloudContactsCallback parent, Context context, List list) {
    super(context);
    this.parent = parent;
    this.list = list;
  }

  @Override
  public void onDataSuccess(Object result) {
    refreshCloudContacts((Void) result);
  }

  public void refreshCloudContacts(Void result) {
        // parent.parent.activity reaches the ContactsSettingActivity through CloudContactsCallback
        // and then BackupConfirmListener.
        DatabaseManager.getInstance().getCloudContactManager().refresh(list,
                new PhoneDataUploadCallback(this, parent.parent.activity));
    }
}
