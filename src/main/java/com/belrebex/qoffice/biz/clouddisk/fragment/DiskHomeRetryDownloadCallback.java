/*
 * Passes the result of one cloud-disk API call for a single file to the callback the fragment's
 * disk manager keeps under that file's id. Each event looks the id up in getCallbackHashMap and
 * does nothing more when no callback is registered, so the call can outlive whoever listens for
 * it.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import java.io.File;

class DiskHomeRetryDownloadCallback implements ApiCallback {
    final DiskHomeFragment homeFragment;
    final UploadInfoVo uploadInfo;

    DiskHomeRetryDownloadCallback(DiskHomeFragment fragment, UploadInfoVo vo) {
        this.homeFragment = fragment;
        this.uploadInfo = vo;
    }

    @Override
    public void onDataReceived(Object data) {
        this.onDownloadFinished((File) data);
    }

    public void onDownloadFinished(File file) {
        if (homeFragment.diskManager.getCallbackHashMap().get(uploadInfo.getFileId()) != null) {
            homeFragment.diskManager.getCallbackHashMap().get(uploadInfo.getFileId()).onSuccess();
        }

    }

    /**
     * Progress data must be an UploadInfoVo, because its speed is passed on with the percentage.
     */
    @Override
    public void onProgress(Object data, int progress) {
        if (homeFragment.diskManager.getCallbackHashMap().get(uploadInfo.getFileId()) != null) {
            homeFragment.diskManager.getCallbackHashMap().get(uploadInfo.getFileId()).onProgress(progress, ((UploadInfoVo) data).getSpeed());
        }

    }

    /**
     * The error text is shown on the fragment even when no callback is registered for the file.
     */
    @Override
    public void onException(int errCode, String errDesc) {
        homeFragment.showError(errDesc);
        if (homeFragment.diskManager.getCallbackHashMap().get(uploadInfo.getFileId()) != null) {
            homeFragment.diskManager.getCallbackHashMap().get(uploadInfo.getFileId()).onFailure();
        }

    }
}
