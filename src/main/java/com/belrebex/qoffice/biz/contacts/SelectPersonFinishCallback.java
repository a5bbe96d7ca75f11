/*
 * For a request with no result data: on success it closes the progress dialog and finishes the
 * select-person screen; on error it only closes the dialog after the base handling.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class SelectPersonFinishCallback extends ContextApiCallback {
  final SelectPersonActivity activity;

  SelectPersonFinishCallback(SelectPersonActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override public void onDataSuccess(Object data) {
    finishAfterSuccess((Void) data);
  }

  public void finishAfterSuccess(Void result) {
    activity.hideProgressDialog();
    activity.finish();
  }

  /**
   * On failure the screen stays open, so the user can retry after the base class reports the
   * error.
   */
  @Override public void onException(int code, String message) {
    super.onException(code, message);
    activity.hideProgressDialog();
  }
}
