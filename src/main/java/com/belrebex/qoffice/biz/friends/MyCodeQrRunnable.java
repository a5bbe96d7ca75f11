/*
 * Builds the QR bitmap for the user's code page from the share URL prefix plus qrContent, sized by
 * the code_size dimension, and stores it on the activity. It then posts the image view update to
 * the main thread, where Android allows views to be touched.
 */
package com.belrebex.qoffice.biz.friends;

import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

class MyCodeQrRunnable implements Runnable {
  final com.belrebex.qoffice.biz.friends.MyCodeActivity activity;

  final java.lang.String qrContent;

  MyCodeQrRunnable(MyCodeActivity activity, String qrContent) {
    this.activity = activity;
    this.qrContent = qrContent;
  }

  @Override public void run() {
    activity.qrBitmap = AppHelper.createQrCodeBitmap(UrlConfig.SHARE_UID_URL
        + qrContent, activity.getResources().getDimensionPixelSize(R.dimen.code_size));
    // A null bitmap posts nothing, so the image view stays unchanged.
    if (activity.qrBitmap != null) {
      MainThreadRunner.post(new MyCodeImageRunnable(this));
    }
  }
}
