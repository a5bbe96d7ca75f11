/*
 * Confirm callback for a CommonDialog. It opens a help page chosen by faqType in
 * CommonWebViewActivity, then dismisses the login screen's error dialog.
 */
package com.belrebex.mail.activity.setup;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class MailLoginFaqConfirmListener implements CommonDialog.CommonConfirmCallback {
  private final MailLoginActivity activity;
  private final int faqType;

  MailLoginFaqConfirmListener(MailLoginActivity activity, int faqType) {
    this.activity = activity;
    this.faqType = faqType;
  }

  @Override public void onConfirm() {
    // Types 1, 2 and 3 each pick a fixed page. Any other value leaves url as the empty string,
    // which is still passed to startUrl before the dialog is dismissed.
    String url = "";
    switch (faqType) {
      case 1:
        url = "http://faq-b.example/FAQ/help/umaiqq.html";
        break;
      case 2:
        url = "http://faq-b.example/FAQ/help/umail126.html";
        break;
      case 3:
        url = "http://faq-b.example/FAQ/help/umai163.html";
        break;
    }
    CommonWebViewActivity.startUrl(activity, url);
    activity.errorDialog.dismiss();
  }
}
