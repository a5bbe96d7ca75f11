/*
 * Sends a click on the mail list's back control to the activity's onBackPressed, so any override
 * there applies.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final MailListActivity activity;

  BackClickListener(MailListActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onBackPressed();
  }
}
