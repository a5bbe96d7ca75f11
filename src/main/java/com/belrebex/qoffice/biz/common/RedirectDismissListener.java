/*
 * Finishes the redirect activity whenever its dialog is dismissed, whatever closed it, so the
 * activity does not stay open behind the dialog.
 */
package com.belrebex.qoffice.biz.common;

import android.content.DialogInterface;

class RedirectDismissListener implements DialogInterface.OnDismissListener {
  final CommonRedirectActivity activity;

  RedirectDismissListener(CommonRedirectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.finish();
  }
}
