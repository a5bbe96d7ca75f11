/*
 * Success callback for the install SMS that InstallSmsConfirmListener sends. It shows the
 * send_sms_success toast unless the activity is already finishing, so no toast comes from a
 * closing screen.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class InstallSmsCallback extends ContextApiCallback {
  final InstallSmsConfirmListener parent;

  InstallSmsCallback(InstallSmsConfirmListener parent, Context context) {
    super(context);
    this.parent = parent;
  }

  @Override
  public void onDataSuccess(Object t) {
    onSmsSent((Void) t);
  }

  public void onSmsSent(Void exp) {
    if (!parent.activity.isFinishing()) {
      parent.activity.showToast(parent.activity.getString(R.string.send_sms_success));
    }
  }
}
