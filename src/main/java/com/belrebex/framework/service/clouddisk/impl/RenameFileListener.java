/*
 * Applies a file rename the server has confirmed. It sets the new name and update time on the
 * record, posts a RenameEvent with the file id and new name, stores the record and calls the
 * callback with null.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.RenameEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import de.greenrobot.event.EventBus;

class RenameFileListener implements Response.Listener<Void> {

    final CloudDiskManager manager;
    final UploadInfoVo     uploadInfo;
    final String           newName;
    final ApiCallback      callback;

    RenameFileListener(CloudDiskManager manager, UploadInfoVo uploadInfo, String newName, ApiCallback callback) {
        this.manager = manager;
        this.uploadInfo = uploadInfo;
        this.newName = newName;
        this.callback = callback;
    }

    @Override
    public void onResponse(Void result) {
        uploadInfo.setFileName(newName);
        // The update time comes from the local clock when the response arrives, not from the
        // server.
        uploadInfo.setUpdatedTime(System.currentTimeMillis());
        EventBus.getDefault().post(new RenameEvent(uploadInfo.getFileId(), newName));
        DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadInfo);
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }

}
