/*
 * Success side of a download-signature request. It copies the signed URL into the UploadInfoVo and
 * hands the item to cloudDiskManager.realDownloadForIntroduction, with the same callback, to start
 * the real download.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.FileSignatureModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class DownloadSignatureListener implements Response.Listener<FileSignatureModel> {

    final UploadInfoVo infoVo;

    final ApiCallback callback;

    final CloudDiskManager cloudDiskManager;

    DownloadSignatureListener(CloudDiskManager cloudDiskManager, UploadInfoVo infoVo, ApiCallback callback) {
        this.cloudDiskManager = cloudDiskManager;
        this.infoVo = infoVo;
        this.callback = callback;
    }

    @Override
    public void onResponse(FileSignatureModel response) {
        // A null response sets state 4 as the error listener does, but here the callback is not
        // notified.
        if (null != response) {
            infoVo.setDownloadUrl(response.getSignedUrl());
            cloudDiskManager.realDownloadForIntroduction(infoVo, callback);
        } else {
            infoVo.setState(4);
        }
    }
}
