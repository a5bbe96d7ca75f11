/*
 * Click listener that opens the url given at construction in CommonWebViewActivity. It is titled
 * with mail_login_tip2, and true is passed as the cache flag of startWithTitleAndCache.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.uban.R;

class MailLoginTip2Listener implements View.OnClickListener {
  private final MailLoginActivity activity;
  private final String url;

  MailLoginTip2Listener(MailLoginActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override public void onClick(View view) {
    CommonWebViewActivity.startWithTitleAndCache(activity, url,
        activity.getString(R.string.mail_login_tip2), true);
  }
}
