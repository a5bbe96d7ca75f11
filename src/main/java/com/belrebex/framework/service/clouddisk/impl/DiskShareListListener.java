/*
 * Passes a successful share-list response, unchanged, to the disk-share database manager's refresh
 * together with the caller's callback.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;

import java.util.List;

class DiskShareListListener implements Response.Listener<List<DiskUserShareModel>> {

    final ApiCallback callback;

    final CloudDiskManager cloudDiskManager;

    DiskShareListListener(CloudDiskManager cloudDiskManager, ApiCallback callback) {
        this.cloudDiskManager = cloudDiskManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(List<DiskUserShareModel> response) {
        // A null response is dropped silently: refresh is not called and the callback never hears
        // back, so the caller must not wait on it in that case.
        if (response != null) {
            DatabaseManager.getInstance().getDiskShareManagerManager().refresh(response, callback);
        }
    }
}
