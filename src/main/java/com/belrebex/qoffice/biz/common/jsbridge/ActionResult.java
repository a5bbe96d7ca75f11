package com.belrebex.qoffice.biz.common.jsbridge;

/**
 * The outcome of something a page waits for, as the text handed to it.
 */
public class ActionResult {
    /**
     * Reaches the page as a quoted string. Null becomes an empty string.
     */
    final String data;

    public ActionResult(String data) {
        this.data = data;
    }
}
