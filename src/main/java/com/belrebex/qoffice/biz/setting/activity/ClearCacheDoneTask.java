/*
 * Runs after ClearCacheTask has deleted the cache folders. It closes the progress dialog and sets
 * the label to the zero_kb string instead of measuring the size again.
 */
package com.belrebex.qoffice.biz.setting.activity;

import com.belrebex.uban.R;

class ClearCacheDoneTask implements Runnable {

    final ClearCacheTask task;

    ClearCacheDoneTask(ClearCacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.hideProgressDialog();
        // The activity is reached through the finished task, so this needs the same
        // ClearCacheActivity that started the clearing.
        task.activity.tvCache.setText(task.activity.getResources().getString(com.belrebex.uban.R.string.zero_kb));
    }
}
