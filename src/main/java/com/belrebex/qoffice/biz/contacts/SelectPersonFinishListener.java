/*
 * Confirm action of a dialog on the select-person screen that simply finishes the activity.
 */
package com.belrebex.qoffice.biz.contacts;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class SelectPersonFinishListener implements CommonDialog.CommonConfirmCallback {
  final SelectPersonActivity activity;

  SelectPersonFinishListener(SelectPersonActivity activity) {
    this.activity = activity;
  }

  @Override public void onConfirm() {
    activity.finish();
  }
}
