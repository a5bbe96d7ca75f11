/*
 * Download callback for a file shared by another user. On arrival it opens the local copy under
 * the object name and size unless the activity has finished, then reports state 3. Progress and
 * failure update the activity, and each event is also forwarded to the listener registered under
 * the share id, if there is one.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.widget.Toast;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.uban.R;

import java.io.File;

class DiskShareDownloadCallback implements ApiCallback {
    final DownloadActivity activity;

    DiskShareDownloadCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object data) {
        onDownloadFinished((File) data);
    }

    public void onDownloadFinished(File file) {
        if (!activity.isFinished()) {

            // The viewer opens the source path stored on the share model; the File it receives is
            // only checked by the cast above.
            ChoiceopenFileAppActivity.startForLocalFile(activity, activity.downloadType, activity.userShare.getFilepathSource(),
                    activity.userShare.getObjectName(), activity.userShare.getObjectSize());
        }
        activity.updateProgress(3, activity.userShare.getLastFileLength(), activity.userShare.getObjectSize());
        if (activity.cloudDiskManager.getCallbackHashMap().get(activity.userShare.getShareId()) != null) {
            activity.cloudDiskManager.getCallbackHashMap().get(
                    activity.userShare.getShareId()).onSuccess();
        }
    }

    @Override
    public void onProgress(Object data, int percent) {
        activity.progressBar.setProgress(percent);
        activity.updateProgress(2, activity.userShare.getLastFileLength(), activity.userShare.getObjectSize());
        if (activity.cloudDiskManager.getCallbackHashMap().get(activity.userShare.getShareId()) != null) {
            activity.cloudDiskManager.getCallbackHashMap().get(
                    activity.userShare.getShareId()).onProgress(percent, ((DiskUserShareModel) data).getSpeed());
        }
    }

    @Override
    public void onException(int errorCode, String message) {
        // Failure shows the fixed preview-failed toast and resets the progress lengths to zero,
        // ignoring the error code and message.
        Toast.makeText(activity, R.string.disk_preview_fail, Toast.LENGTH_LONG).show();
        activity.updateProgress(4, 0, 0);
        if (activity.cloudDiskManager.getCallbackHashMap().get(activity.userShare.getShareId()) != null) {
            activity.cloudDiskManager.getCallbackHashMap().get(
                    activity.userShare.getShareId()).onFailure();
        }
    }
}
