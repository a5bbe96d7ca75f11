/*
 * Draws DownloadActivity's progress bar and size text from the shared resultCode, not from real
 * byte counts. While the code is 0, each message sets the bar to its what value and schedules the
 * next value 200 ms later. Code 1 fills the bar and shows the full size. Code 2 sets both the bar
 * and the shown size back to zero.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.os.Handler;
import android.os.Message;

import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;

class DownloadProgressHandler extends Handler {
    final DownloadActivity activity;

    DownloadProgressHandler(DownloadActivity activity) {
        super();
        this.activity = activity;
    }

    // resultCode: 0 downloading, 1 finished, 2 failed
    @Override
    public void handleMessage(Message message) {
        if (activity.resultCode == 0) {
            activity.progressBar.setProgress(message.what);
            // Advance the displayed progress step by step, up to 80%
            Message nextMessage = activity.uiHandler.obtainMessage(message.what);
            nextMessage.what = ++nextMessage.what;
            // Values past 80 are not scheduled, so the bar waits at 80 until resultCode becomes 1.
            if (nextMessage.what <= 80) {
                activity.uiHandler.sendMessageDelayed(nextMessage, 200L);
            }
            long size = activity.attachment.size;
            // The shown size is that percentage of the attachment size. For example, step 40 of a
            // 1000-byte attachment shows 400 of 1000.
            long nowLength = message.what * size / 100L;
            activity.fileSizeView.setText(FileSizeFormatter.formatSize(nowLength) + "/" + FileSizeFormatter.formatSize(size));
        }
        if (activity.resultCode == 1) {
            activity.progressBar.setProgress(activity.progressBar.getMax());
            long size = activity.attachment.size;
            activity.fileSizeView.setText(FileSizeFormatter.formatSize(size) + "/" + FileSizeFormatter.formatSize(size));
        }
        if (activity.resultCode == 2) {
            long nowLength = 0L;
            long size = activity.attachment.size;
            activity.fileSizeView.setText(FileSizeFormatter.formatSize(nowLength) + "/" + FileSizeFormatter.formatSize(size));
            activity.progressBar.setProgress(0);
        }
        super.handleMessage(message);
    }
}
