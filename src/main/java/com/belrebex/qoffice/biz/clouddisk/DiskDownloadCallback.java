/*
 * Download callback for a personal cloud-disk file. Progress, completion and failure each update
 * the activity's progress display. Each event is also forwarded to any listener registered under
 * the file id in the cloud disk manager's callback map. On completion the file opens in a viewer
 * unless the activity has already finished.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.text.TextUtils;
import android.widget.Toast;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.uban.R;

import java.io.File;

class DiskDownloadCallback implements ApiCallback {
    final DownloadActivity activity;

    DiskDownloadCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object data) {
        onDownloadFinished((File) data);
    }

    public void onDownloadFinished(File file) {
        // Reports state 3 with the stored last length and the total size before the viewer is
        // considered. The viewer is skipped when the activity is finished, so no screen is started
        // from one that is closing.
        activity.updateProgress(3, activity.uploadInfo.getLastFileLength(), activity.uploadInfo.getFileSize());
        if (!activity.isFinished()) {
            // A file with no digest opens as a disk file with its cloud identity; one with a
            // digest opens as a plain local file with fixed type TYPE_MAIL_ONLY.
            if (TextUtils.isEmpty(activity.uploadInfo.getDigest())) {

                ChoiceopenFileAppActivity.startForDiskFile(activity, activity.downloadType, activity.uploadInfo.getFilepathSource(),
                        activity.uploadInfo.getFromUserId(), activity.uploadInfo.getFileName(), activity.uploadInfo.getFileId(),
                        activity.uploadInfo.getFileSize());

            } else {

                ChoiceopenFileAppActivity.startForLocalFile(activity, ChoiceopenFileAppActivity.TYPE_MAIL_ONLY, activity.uploadInfo.getFilepathSource(),
                        activity.uploadInfo.getFileName(), activity.uploadInfo.getFileSize());
            }
        }
        // The registered listener is optional; when there is no entry for this file id, forwarding
        // is simply skipped.
        if (activity.cloudDiskManager.getCallbackHashMap().get(activity.uploadInfo.getFileId()) != null) {
            activity.cloudDiskManager.getCallbackHashMap().get(
                    activity.uploadInfo.getFileId()).onSuccess();
        }
    }

    @Override
    public void onProgress(Object data, int percent) {
        // The bar takes the percent directly. The speed forwarded below is read from the progress
        // data, which must be an UploadInfoVo.
        activity.progressBar.setProgress(percent);
        activity.updateProgress(2, activity.uploadInfo.getLastFileLength(),
                activity.uploadInfo.getFileSize());
        if (activity.cloudDiskManager.getCallbackHashMap().get(activity.uploadInfo.getFileId()) != null) {
            activity.cloudDiskManager.getCallbackHashMap().get(
                    activity.uploadInfo.getFileId()).onProgress(percent, ((UploadInfoVo) data).getSpeed());
        }
    }

    @Override
    public void onException(int errorCode, String message) {
        // Failure shows a fixed preview-failed toast instead of the server message, and resets the
        // progress state with zero lengths.
        Toast.makeText(activity, R.string.disk_preview_fail, Toast.LENGTH_LONG).show();
        activity.updateProgress(4, 0, 0);
        if (activity.cloudDiskManager.getCallbackHashMap().get(activity.uploadInfo.getFileId()) != null) {
            activity.cloudDiskManager.getCallbackHashMap().get(
                    activity.uploadInfo.getFileId()).onFailure();
        }
    }
}
