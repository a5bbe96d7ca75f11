package com.belrebex.qoffice.biz.clouddisk;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

import java.io.File;

/**
 * Bridges disk file download callbacks to DownloadActivity: state 2 means progress, 3 means done,
 * 4 means failure.
 */
class DownloadFileCallback extends ContextApiCallback {
    final DownloadActivity activity;

    DownloadFileCallback(DownloadActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object obj) {
        onFileDownloaded((File) obj);
    }

    public void onFileDownloaded(File file) {
        // The chooser opens only if the activity has not finished, but the state is updated in
        // either case.
        if (!activity.isFinished()) {
            ChoiceopenFileAppActivity.startForDiskFile(activity, activity.downloadType, file.getAbsolutePath(), activity.diskMessage.disk.getUserId(), activity.diskMessage.content, activity.diskMessage.disk.getFileId(), activity.diskMessage.disk.getFileSize());
        }
        activity.updateProgress(3, activity.diskMessage.disk.getFileSize(), activity.diskMessage.disk.getFileSize());
    }

    @Override
    public void onProgress(Object obj, int i) {
        // The long arithmetic avoids int overflow: 512 of 2048 bytes gives 25%. A file size of
        // zero would make this divide throw, so a size of zero or below shows the bar as full.
        int j = activity.diskMessage.disk.getFileSize() > 0 ? (int) (i * 100L / activity.diskMessage.disk.getFileSize()) : 100;
        activity.progressBar.setProgress(j);
        activity.updateProgress(2, i, activity.diskMessage.disk.getFileSize());
    }

    @Override
    public void onException(int i, String s) {
        activity.updateProgress(4, 0L, 0L);
        super.onException(i, s);
    }
}
