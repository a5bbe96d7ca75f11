/*
 * Finishes the feedback activity when the user confirms giving up the typed text, reaching it
 * through the back-click listener that created this callback.
 */
package com.belrebex.qoffice.biz.setting.activity;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class GiveUpConfirmListener implements CommonDialog.CommonConfirmCallback {
  final FeedbackBackClickListener parent;

  GiveUpConfirmListener(FeedbackBackClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onConfirm() {
  	parent.activity.finish();
  }
}
