/*
 * Confirm callback for the redirect activity's dialog, which starts an ACTION_VIEW intent for
 * UrlConfig.SHARE_URL_PREFIX from that activity.
 */
package com.belrebex.qoffice.biz.common;

import android.content.Intent;
import android.net.Uri;

import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.UrlConfig;

/**
 * 确认后用浏览器打开链接
 */
class RedirectConfirmListener implements CommonDialog.CommonConfirmCallback {
  final CommonRedirectActivity activity;

  RedirectConfirmListener(CommonRedirectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    // The target is the fixed prefix constant, so every confirmation opens the same address.
    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConfig.SHARE_URL_PREFIX));
    activity.startActivity(browser);
  }
}
