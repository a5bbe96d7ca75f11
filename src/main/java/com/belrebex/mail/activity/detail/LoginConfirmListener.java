/*
 * Confirm callback that opens the mail login screen for the activity's current account email,
 * passing 3 as the start argument.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.mail.activity.setup.MailLoginActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class LoginConfirmListener implements CommonDialog.CommonConfirmCallback {
  final MailListActivity activity;

  LoginConfirmListener(MailListActivity activity) {
    this.activity = activity;
  }

  @Override public void onConfirm() {
    MailLoginActivity.start(activity, activity.account.getEmail(), 3);
  }
}
