/*
 * Saves the namespace name and top directory id from a successful response into AccountManager,
 * then returns the name to the callback.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.NamespaceModel;
import com.belrebex.framework.service.login.AccountManager;

class NamespaceListener implements Response.Listener<NamespaceModel> {

    final CloudDiskManager manager;
    final ApiCallback      callback;

    NamespaceListener(CloudDiskManager manager, ApiCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(NamespaceModel result) {
        if (result != null) {
            AccountManager.getInstance().saveDiskOrg(result.getNamespaceName(), result.getTopDirId());
            if (callback != null) {
                callback.onDataReceived(result.getNamespaceName());
            }
        } else {
            // A null body is reported as an exception with code 0 and a fixed message, so callers
            // see a failure even though the request itself succeeded.
            if (callback != null) {
                callback.onException(0, "get disk error");
            }
        }

    }

}
