/*
 * Handles the confirm button of the mail list's auth-error dialog. It opens a titled web view at
 * an address made by formatting a string resource with the stored url, then dismisses the
 * activity's dialog.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class AuthErrorConfirmListener implements CommonDialog.CommonConfirmCallback {
  final MailListActivity activity;

  final String url;

  AuthErrorConfirmListener(MailListActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override public void onConfirm() {
    CommonWebViewActivity.startWithTitle(activity, activity.getString(R.string.mail_account_auth_error_setting_url,
			url), "");
		activity.neteaseDialog.dismiss();
  }
}
