/*
 * Confirm callback for a FirstInDialog. It uses the given context to open a fixed help page in
 * CommonWebViewActivity, titled with the chat_mail string read from the AddAccount screen.
 */
package com.belrebex.mail.activity.setup;

import android.content.Context;

import com.belrebex.qoffice.widget.dialog.FirstInDialog;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.uban.R;

class AddAccountFaqConfirmListener implements FirstInDialog.FirstInConfirmCallback {
  private final AddAccount account;
  private final Context context;

  AddAccountFaqConfirmListener(AddAccount account, Context context) {
    this.account = account;
    this.context = context;
  }

  @Override public void onConfirm() {
    CommonWebViewActivity.startWithTitle(context,
        "http://faq-a.example/FAQ/help/umail.html",
        account.getString(R.string.chat_mail));
  }
}
