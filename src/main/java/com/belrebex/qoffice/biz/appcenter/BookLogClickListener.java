/*
 * Click listener for the right-hand text button in NativeWebActivity; it opens the URL it was
 * built with in CommonWebViewActivity, passing an empty title.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.view.View;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;

class BookLogClickListener implements View.OnClickListener {
    final NativeWebActivity activity;
    final String url;

    BookLogClickListener(NativeWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        CommonWebViewActivity.startWithAllOptions(activity, url, "", true, false, true);
    }
}
