/*
 * Error side of a download-signature request. It marks the UploadInfoVo with state 4, then reports
 * the Volley error code and a disk error message to the optional callback.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class DownloadSignatureErrorListener implements Response.ErrorListener {

    final UploadInfoVo infoVo;

    final ApiCallback callback;

    final CloudDiskManager cloudDiskManager;

    DownloadSignatureErrorListener(CloudDiskManager cloudDiskManager, UploadInfoVo infoVo, ApiCallback callback) {
        this.cloudDiskManager = cloudDiskManager;
        this.infoVo = infoVo;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The state is set before the callback runs, so a callback that reads infoVo already sees
        // 4.
        infoVo.setState(4);
        if (callback != null) {
            callback.onException(error.code, ApiErrorHandler.getDiskErrorMessage(error));
        }

    }
}
