/*
 * Download callback for an organization-shared file. When the file arrives it opens it locally
 * unless the activity has finished, then reports state 3. Progress and failure also update the
 * activity, and each event is forwarded to any listener stored under the share's id.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.widget.Toast;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.uban.R;

import java.io.File;

class DiskOrgShareDownloadCallback implements ApiCallback {
    final DownloadActivity activity;

    DiskOrgShareDownloadCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object data) {
        onDownloadFinished((File) data);
    }

    public void onDownloadFinished(File file) {
        if (!activity.isFinished()) {

            // The size is a boxed number unwrapped with longValue here, so it must be non-null
            // when the viewer starts.
            ChoiceopenFileAppActivity.startForLocalFile(activity, activity.downloadType, activity.orgShare.getFilepathSource(),
                    activity.orgShare.getName(), activity.orgShare.getFileSize().longValue());
        }
        // Unlike the personal-file callback, this one launches the viewer before setting the
        // progress state.
        activity.updateProgress(3, activity.orgShare.getLastFileLength(), activity.orgShare.getFileSize());
        if (activity.cloudDiskManager.getCallbackHashMap().get(activity.orgShare.getId()) != null) {
            activity.cloudDiskManager.getCallbackHashMap().get(
                    activity.orgShare.getId()).onSuccess();
        }
    }

    @Override
    public void onProgress(Object data, int percent) {
        activity.progressBar.setProgress(percent);
        activity.updateProgress(2, activity.orgShare.getLastFileLength(), activity.orgShare.getFileSize());
        if (activity.cloudDiskManager.getCallbackHashMap().get(activity.orgShare.getId()) != null) {
            activity.cloudDiskManager.getCallbackHashMap().get(
                    activity.orgShare.getId()).onProgress(percent, ((DiskOrgShareModel) data).getSpeed());
        }
    }

    @Override
    public void onException(int errorCode, String message) {
        // Failure ignores the server's error code and message, shows the preview-failed toast and
        // resets the progress to zero.
        Toast.makeText(activity, R.string.disk_preview_fail, Toast.LENGTH_LONG).show();
        activity.updateProgress(4, 0, 0);
        if (activity.cloudDiskManager.getCallbackHashMap().get(activity.orgShare.getId()) != null) {
            activity.cloudDiskManager.getCallbackHashMap().get(
                    activity.orgShare.getId()).onFailure();
        }
    }
}
