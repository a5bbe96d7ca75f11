/*
 * Shows an already computed cache size on ClearCacheActivity's cache label, then closes the
 * progress dialog.
 */
package com.belrebex.qoffice.biz.setting.activity;

import com.belnevio.freeza.util.DiskCacheUtil;

class CacheSizeUpdateTask implements Runnable {

    final ClearCacheActivity activity;
    final long size;

    CacheSizeUpdateTask(ClearCacheActivity activity, long size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public void run() {
        // formatSize turns the raw long count into display text. The task touches views, so it
        // must run on the UI thread.
        activity.tvCache.setText(DiskCacheUtil.formatSize(size));
        activity.hideProgressDialog();
    }
}
