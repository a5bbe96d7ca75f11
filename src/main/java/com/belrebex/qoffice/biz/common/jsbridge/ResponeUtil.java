package com.belrebex.qoffice.biz.common.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Answers a page: the callback id a page passes is the name of its script function, called with
 * the answer as a string ("true", a JSON text, ...).
 */
public final class ResponeUtil {

    private ResponeUtil() {
    }

    public static void callJsNew(WebView webView, String callbackId, Object message) {
        // With no callback id the page expects no answer.
        if (webView == null || TextUtils.isEmpty(callbackId)) {
            return;
        }
        webView.loadUrl(script(callbackId, message));
    }

    static String script(String function, Object message) {
        String text = message == null ? "" : String.valueOf(message);
        // JSONObject.quote escapes the text, so quotes or line breaks can't end the string. An
        // answer of true to callback "cb" gives javascript:cb("true").
        return "javascript:" + function + "(" + JSONObject.quote(text) + ")";
    }
}
