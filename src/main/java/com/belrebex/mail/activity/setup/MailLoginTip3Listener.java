/*
 * Click listener that opens the login screen's qqAuthHelpUrl in CommonWebViewActivity. It is
 * titled with mail_login_tip3, and true is passed as the cache flag of startWithTitleAndCache.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.uban.R;

class MailLoginTip3Listener implements View.OnClickListener {
  private final MailLoginActivity activity;

  MailLoginTip3Listener(MailLoginActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    CommonWebViewActivity.startWithTitleAndCache(activity, activity.qqAuthHelpUrl,
        activity.getString(R.string.mail_login_tip3), true);
  }
}
