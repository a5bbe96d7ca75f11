/*
 * Adapts an ApiCallback for a list of MyUDiskFile. A non-null list is passed through unchanged. A
 * null list becomes onException(100, ""). Progress is ignored. Errors keep their code but lose
 * their text, so the wrapped callback always gets an empty description.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.MyUDiskFile;

import java.util.List;

class MyUDiskFileCallback implements ApiCallback<List<MyUDiskFile>> {

    final ApiCallback callback;

    final CloudDiskManager cloudDiskManager;

    MyUDiskFileCallback(CloudDiskManager cloudDiskManager, ApiCallback callback) {
        this.cloudDiskManager = cloudDiskManager;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(List<MyUDiskFile> result) {
        if (result != null) {
            if (callback != null) {
                callback.onDataReceived(result);
            }
        } else {
            if (callback != null) {
                callback.onException(100, "");
            }
        }
    }

    @Override
    public void onProgress(Object obj, int progress) {

    }

    @Override
    public void onException(int errorCode, String errorDesp) {
        if (callback != null) {
            // errorDesp is discarded here; only errorCode reaches the wrapped callback.
            callback.onException(errorCode, "");
        }
    }
}
