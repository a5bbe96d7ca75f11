/*
 * xUtils download callback for one UploadInfoVo. Progress ticks update the item's total size,
 * percentage and speed and are passed to the ApiCallback. On success the ".temp" file in the
 * download directory is renamed to the final file name, the path is recorded, the state is set to
 * 0, and the item's handler is removed from cloudDiskManager.httpHandlerHashMap by file id.
 * Whether the item has a digest decides how results are reported. With a digest, results go to the
 * callback. Without one, progress is broadcast as DownloadProgressEvent, and a failure only
 * removes the handler.
 */
package com.belrebex.framework.service.clouddisk.impl;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.event.DownloadProgressEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;

import de.greenrobot.event.EventBus;

import java.io.File;

class FileDownloadCallback extends RequestCallBack<File> {

    final UploadInfoVo infoVo;

    final ApiCallback callback;

    final CloudDiskManager cloudDiskManager;

    FileDownloadCallback(CloudDiskManager cloudDiskManager, UploadInfoVo infoVo, ApiCallback callback) {
        this.cloudDiskManager = cloudDiskManager;
        this.infoVo = infoVo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // Without a digest the callback is not notified, but the temp file is still renamed and
        // the handler is removed from the map.
        if (!TextUtils.isEmpty(infoVo.getDigest())) {
            // The finished file is moved from its ".temp" name to the final name only here, after
            // the transfer completes.
            DiskFileUtils.renameFile(FileSizeFormatter.getDownloadDir(), infoVo.getFileName() + ".temp", infoVo.getFileName());
            infoVo.setFilepathSource(FileSizeFormatter.getDownloadDir() + infoVo.getFileName());
            infoVo.setState(0);
            if (callback != null) {
                callback.onDataReceived(responseInfo.result);
            }
            // The handler is removed only after the callback returns, so during onDataReceived the
            // map still holds this download.
            cloudDiskManager.httpHandlerHashMap.remove(infoVo.getFileId());
        } else {
            DiskFileUtils.renameFile(FileSizeFormatter.getDownloadDir(), infoVo.getFileName() + ".temp", infoVo.getFileName());
            infoVo.setFilepathSource(FileSizeFormatter.getDownloadDir() + infoVo.getFileName());
            infoVo.setState(0);
            cloudDiskManager.httpHandlerHashMap.remove(infoVo.getFileId());
        }

    }


    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        if (callback != null) {
            infoVo.setFileSize(total);
            // Percentage is truncated to an int. For example, current 250 of total 1000 gives
            // 250.0 / 1000 * 100 = 25, and 999 of 1000 gives 99.9, shown as 99.
            int progress = (int) (current * 1.0 / total * 100);
            long speed = cloudDiskManager.getSpeed(infoVo, current);
            // Long.MAX_VALUE from getSpeed is shown as a speed of 0.
            if (speed == Long.MAX_VALUE) {
                infoVo.setSpeed(0);
            } else {
                infoVo.setSpeed(speed);
            }
            infoVo.setProgress(progress);
            callback.onProgress(infoVo, progress);
        }
        // Items without a digest post an event on every progress tick, even when no callback was
        // given.
        if (TextUtils.isEmpty(infoVo.getDigest())) {
            EventBus.getDefault().post(new DownloadProgressEvent());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // State 4 is set in both branches. With a digest the handler stays in the map; without one
        // it is removed.
        infoVo.setState(4);
        if (!TextUtils.isEmpty(infoVo.getDigest())) {
            if (callback != null) {
                // A null HttpException is reported as code 100. The message always comes from a
                // new NetworkError, so the msg passed in is not forwarded.
                callback.onException(null != error ? error.getExceptionCode() : 100, ApiErrorHandler.getDiskErrorMessage(new NetworkError()));
            }
        } else {
            cloudDiskManager.httpHandlerHashMap.remove(infoVo.getFileId());
        }
    }
}
