/*
 * Turns the Boolean result of a save request into a toast: save_success for true and save_failed
 * for false.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class SaveResultCallback extends ContextApiCallback {
  final PersonDetailActivityOldNoUse activity;

  SaveResultCallback(PersonDetailActivityOldNoUse activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataSuccess(Object t) {
    onSaved((Boolean) t);
  }

  public void onSaved(Boolean exp) {
    // The Boolean is auto-unboxed here, so a null result throws instead of reaching either toast.
    if (exp) {
      activity.showToast(activity.getString(R.string.save_success));
    } else {
      activity.showToast(activity.getString(R.string.save_failed));
    }
  }
}
