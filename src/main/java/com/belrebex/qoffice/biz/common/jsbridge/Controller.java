package com.belrebex.qoffice.biz.common.jsbridge;

import android.app.Activity;

/**
 * The actions a page reaches through the script bridge: the same as through native:// links.
 */
public class Controller extends SchemaController {

    /**
     * Adds nothing to SchemaController, so the page and the links share one set of actions.
     */
    public Controller(Activity context, JsBridgeWebView webview) {
        super(context, webview);
    }
}
