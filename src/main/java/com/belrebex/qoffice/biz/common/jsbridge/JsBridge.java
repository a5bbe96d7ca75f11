package com.belrebex.qoffice.biz.common.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The object a page's script reaches: it calls an action of the controller on the main thread
 * and answers through the page's callback function; asynchronous actions answer through
 * AsyncBridgeManager, which this page now receives from.
 */
public class JsBridge {
    private final JsBridgeWebView webView;
    private final IControllerInvoker controller;
    private final Handler handler;

    public JsBridge(JsBridgeWebView webView, Context context, IControllerInvoker controller) {
        this.webView = webView;
        this.controller = controller;
        // Script calls arrive on a WebView background thread. They are moved to the main thread,
        // where the controller and the WebView are used.
        this.handler = new Handler(Looper.getMainLooper());
        // The newest bridge's page becomes the only receiver of asynchronous results.
        AsyncBridgeManager.getInstance().register(webView);
    }

    @JavascriptInterface
    public void invoke(final String action, final String callbackId, final String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An unknown action gets no answer, so the page's callback is never called.
                if (!controller.contains(action)) {
                    return;
                }
                Object result = controller.onSchemaCall(callbackId, action, params);
                // A synchronous action that failed answers null, which reaches the page as an
                // empty string.
                if (!controller.isAsync(action)) {
                    ResponeUtil.callJsNew(webView, callbackId, result);
                }
            }
        });
    }
}
