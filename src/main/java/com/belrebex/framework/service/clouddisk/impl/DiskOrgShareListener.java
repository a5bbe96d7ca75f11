/*
 * Hands a successful org-share listing for one directory to the database's org-share manager,
 * along with the dirId, the list and the caller's callback.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;

import java.util.List;

class DiskOrgShareListener implements Response.Listener<List<DiskOrgShareModel>> {

    final CloudDiskManager manager;
    final String           dirId;
    final ApiCallback      callback;

    DiskOrgShareListener(CloudDiskManager manager, String dirId, ApiCallback callback) {
        this.manager = manager;
        this.dirId = dirId;
        this.callback = callback;
    }

    @Override
    public void onResponse(List<DiskOrgShareModel> result) {
        // A null result stores nothing, and this listener never calls the callback.
        if (result != null) {
            DatabaseManager.getInstance().getDiskOrgShareManagerManager().refresh(dirId, result, callback);
        }
    }
}
