/*
 * Handles confirmation in the activity's install-SMS dialog: it hides activeDialog, then asks the
 * contact manager to send the SMS with the userVo org id and mobile and the stored name.
 * InstallSmsCallback reports success.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class InstallSmsConfirmListener implements CommonDialog.CommonConfirmCallback {
  final PersonDetailActivityOldNoUse activity;
  final String name;

  InstallSmsConfirmListener(PersonDetailActivityOldNoUse activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public void onConfirm() {
    activity.activeDialog.hide();
    // activity.userVo must be set before confirmation, because its orgId and mobile are read here.
    ServiceManager.getInstance().getContactManager()
        .sendInstallSms(activity.userVo.orgId, name, activity.userVo.mobile,
            new InstallSmsCallback(this, activity));
  }
}
