/*
 * Volley error listener for the disk share-list request. It passes the error's code and a disk
 * error message from ApiErrorHandler to the optional ApiCallback. With a null callback the error
 * is dropped.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.service.ApiCallback;

class DiskShareListErrorListener implements Response.ErrorListener {

    final ApiCallback callback;

    final CloudDiskManager cloudDiskManager;

    DiskShareListErrorListener(CloudDiskManager cloudDiskManager, ApiCallback callback) {
        this.cloudDiskManager = cloudDiskManager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onException(error.code, ApiErrorHandler.getDiskErrorMessage(error));
        }
    }
}
