package com.belrebex.qoffice.biz.common.jsbridge;

import java.lang.ref.WeakReference;

/**
 * Hands results that come later (people picked, the place found, pictures chosen) to the page
 * on the script bridge: the event names its script function.
 */
public class AsyncBridgeManager {
    private static AsyncBridgeManager instance;

    /**
     * Weak, so a closed page can be collected. Only the last page registered receives results.
     */
    private WeakReference<IRespone> page;

    /**
     * Synchronized so two threads asking first can't make two managers.
     */
    public static synchronized AsyncBridgeManager getInstance() {
        if (instance == null) {
            instance = new AsyncBridgeManager();
        }
        return instance;
    }

    /**
     * The page that gets the results from now on.
     */
    public void register(IRespone respone) {
        page = new WeakReference<IRespone>(respone);
    }

    public void post(String event, ActionResult result) {
        // With no page registered, or the page gone, the result is dropped without notice.
        IRespone respone = page == null ? null : page.get();
        if (respone != null) {
            respone.handle(ResponeUtil.script(event, result.data));
        }
    }
}
