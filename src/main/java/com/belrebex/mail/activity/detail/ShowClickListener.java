/*
 * Plain click listener that calls goShow on the mail list. Unlike the debounced variant, it passes
 * every click through.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
  final MailListActivity activity;

  ShowClickListener(MailListActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.goShow();
  }
}
