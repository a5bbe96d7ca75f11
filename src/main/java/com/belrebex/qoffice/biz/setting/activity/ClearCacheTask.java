/*
 * Deletes the app's cache, external cache, temp and files-dir paths, then clears
 * FileSizeFormatter's cache. Last, it posts ClearCacheDoneTask through the app handler so the
 * screen updates only after deletion ends. The deletions block whichever thread calls run.
 */
package com.belrebex.qoffice.biz.setting.activity;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;

class ClearCacheTask implements Runnable {

    final ClearCacheActivity activity;

    ClearCacheTask(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DiskCacheUtil.deletePath(DiskCacheUtil.getCachePath(activity));
        DiskCacheUtil.deletePath(DiskCacheUtil.getExternalCachePath(activity));
        DiskCacheUtil.deletePath(DiskCacheUtil.getTempPath(activity));
        DiskCacheUtil.deletePath(DiskCacheUtil.getFileDir(activity).getAbsolutePath());
        FileSizeFormatter.clearCache((FileSizeFormatter.ProgressListener) null);
        // Posting comes last, so the label cannot show zero before every deletePath call has
        // returned. ClearCacheTask.this is passed so the done step can reach the activity.
        AppRuntime.getInstance().getHandler().post(new ClearCacheDoneTask(ClearCacheTask.this));

    }
}
