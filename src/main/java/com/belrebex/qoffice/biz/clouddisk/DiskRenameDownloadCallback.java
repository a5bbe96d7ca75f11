/*
 * Download callback that, once the file arrives, moves it from sourcePath to targetFile. It then
 * opens it from there, using the owner id, name and size fixed at construction.
 */
package com.belrebex.qoffice.biz.clouddisk;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.uban.R;

import java.io.File;

class DiskRenameDownloadCallback implements ApiCallback {
    final DownloadActivity activity;
    final String sourcePath;
    final File targetFile;
    final String fileName;
    final String fromUserId;
    final long fileSize;

    DiskRenameDownloadCallback(DownloadActivity activity, String sourcePath, File targetFile,
                               String fileName, String fromUserId, long fileSize) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.targetFile = targetFile;
        this.fileName = fileName;
        this.fromUserId = fromUserId;
        this.fileSize = fileSize;
    }

    @Override
    public void onDataReceived(Object data) {
        onRenameAndOpen((File) data);
    }

    public void onRenameAndOpen(File file) {
        try {
            // Any exception from the move or the viewer launch is printed and swallowed, so state
            // 3 is still reported below with the full size as both lengths.
            new File(sourcePath).renameTo(targetFile);
            if (!activity.isFinished()) {
                ChoiceopenFileAppActivity.startForDownload(activity, activity.downloadType,
                        targetFile.getAbsolutePath(), fileName, fromUserId, fileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.updateProgress(3, fileSize, fileSize);
    }

    @Override
    public void onProgress(Object data, int percent) {
        // A size of zero or less pins the bar at 100 to avoid dividing by zero. Otherwise, for
        // example, a value of 512 with fileSize 2048 gives 512 * 100 / 2048 = 25, and the long
        // arithmetic keeps the product from overflowing.
        if (fileSize <= 0) {
            activity.progressBar.setProgress(100);
        } else {
            int progress = (int) (percent * 100L / fileSize);
            activity.progressBar.setProgress(progress);
        }
        activity.updateProgress(2, percent, fileSize);
    }

    @Override
    public void onException(int errorCode, String message) {
        activity.updateProgress(4, 0, 0);
        ToastUtils.showToast(activity, R.string.disk_preview_fail);
    }
}
