package com.belrebex.qoffice.biz.common.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The web view the app's pages are shown in.
 */
public class AdWebView extends WebView {

    public AdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdWebView(Context context) {
        super(context);
    }

    /**
     * Takes the view off the screen and destroys it on the handler's thread, after what is queued
     * there for it.
     */
    public void releaseWebViewResouce(Handler handler) {
        // Detached first so the parent no longer draws or touches the view once it is destroyed.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        // destroy runs later on the handler's looper, not in this call. WebView calls belong on
        // its UI thread, so the handler should be on that thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        });
    }
}
