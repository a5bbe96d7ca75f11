/*
 * Sends a failed personal-file-list request to the caller's ApiCallback as the error's code and
 * the disk error message from ApiErrorHandler.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.service.ApiCallback;

class MyUDiskFilesErrorListener implements Response.ErrorListener {

    final CloudDiskManager manager;
    final ApiCallback      callback;

    MyUDiskFilesErrorListener(CloudDiskManager manager, ApiCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null callback silently drops the error.
        if (callback != null) {
            callback.onException(error.code, ApiErrorHandler.getDiskErrorMessage(error));
        }
    }
}
