/*
 * Callback for a remark lookup. On success it closes the progress dialog and opens the activity's
 * active dialog with the stored key and the returned remark. On error it runs the base handling
 * and then closes the progress dialog, so the spinner is cleared on both paths.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class SetRemarkCallback extends ContextApiCallback {
  final PersonDetailActivityOldNoUse activity;
  final String key;

  SetRemarkCallback(PersonDetailActivityOldNoUse activity, Context context, String key) {
    super(context);
    this.activity = activity;
    this.key = key;
  }

  @Override
  public void onDataSuccess(Object t) {
    onRemarkLoaded((String) t);
  }

  public void onRemarkLoaded(String exp) {
    activity.hideProgressDialog();
    activity.showActiveDialog(key, exp);
  }

  @Override public void onException(int exc, String error) {
    super.onException(exc, error);
    activity.hideProgressDialog();
  }
}
