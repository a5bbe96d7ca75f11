/*
 * Applies transfer events to a row's views on the handler's thread, reading the ProgressMessage
 * that ProgressTask sends. The what code picks the update: 1 progress, 2 success, 3 failure, and 4
 * resets the speed text.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.DateUtils;

class ProgressHandler extends Handler {

    final DiskFileListAdapter adapter;

    ProgressHandler(DiskFileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == null) {
            return;
        }
        DiskFileListAdapter.ProgressMessage message = (DiskFileListAdapter.ProgressMessage) msg.obj;
        DiskItemHolder holder = message.holder;
        UploadInfoVo info = message.info;
        switch (message.what) {
            case 1:
                // Updates that would move the bar backwards are ignored, so events arriving out of
                // order cannot lower the shown progress.
                if (!(holder.progressBar.getProgress() > (int) info.getProgress())) {
                    {
                        //上传下载进度
                        holder.progressBar.setProgress((int) info.getProgress());
                        holder.progressLayout.setVisibility(View.VISIBLE);
                        holder.dateLayout.setVisibility(View.GONE);
                        holder.titleText.setText(info.getFileName());
                        // Progress is a percentage, so the transferred size is that share of the
                        // file size: 40 percent of 2000 bytes is 800, shown as formatted 800 over
                        // formatted 2000.
                        long size = (long) (0.01 * info.getProgress() * info.getFileSize());
                        holder.speedText.setText(FileSizeFormatter.formatSize(size) + "/" + FileSizeFormatter.formatSize(info.getFileSize()));
                    }
                }
                break;
            case 2:
                // Success restores the date and size row, using the entry's updated time.
                holder.progressLayout.setVisibility(View.GONE);
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.dateText.setText(DateUtils.formatDateTimeMillis(info.getUpdatedTime()));
                holder.sizeText.setText(FileSizeFormatter.formatSize(info.getFileSize()));
                break;
            case 3:
                // Failure shows the retry text and hides the progress bar.
                holder.reUploadText.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.dateLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.speedText.setText("0/s");
                break;
        }
    }

}
