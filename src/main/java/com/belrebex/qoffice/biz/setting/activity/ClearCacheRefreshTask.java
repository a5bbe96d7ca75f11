/*
 * Wraps ClearCacheActivity.computeCacheSize in a Runnable, so the size measurement can be posted
 * or scheduled like any other task.
 */
package com.belrebex.qoffice.biz.setting.activity;

class ClearCacheRefreshTask implements Runnable {

    final ClearCacheActivity activity;

    ClearCacheRefreshTask(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.computeCacheSize();
    }
}
