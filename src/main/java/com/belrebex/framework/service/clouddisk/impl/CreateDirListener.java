/*
 * Handles a successful create-directory response. It turns the result into an UploadInfoVo through
 * the manager, marks it as a directory under the parent dirId at the given path, stores it through
 * the cloud-disk database manager and posts a DirCreatedEvent. The caller's callback runs last
 * with the raw CreateDirModel, after the local record and the event already exist.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.DirCreatedEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.CreateDirModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import de.greenrobot.event.EventBus;

class CreateDirListener implements Response.Listener<CreateDirModel> {

    final CloudDiskManager manager;
    final String           path;
    final String           dirId;
    final ApiCallback      callback;

    CreateDirListener(CloudDiskManager manager, String path, String dirId, ApiCallback callback) {
        this.manager = manager;
        this.path = path;
        this.dirId = dirId;
        this.callback = callback;
    }

    @Override
    public void onResponse(CreateDirModel result) {
        UploadInfoVo uploadInfo = manager.getDiskData(result);
        // The creation time comes from the local clock when the response arrives, not from the
        // server.
        uploadInfo.setFileCreatedTime(System.currentTimeMillis());
        uploadInfo.setFileName(result.getDirName());
        uploadInfo.setFilePath(path);
        uploadInfo.setFileSuperDirId(dirId);
        uploadInfo.setType("directory");
        DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadInfo);
        DirCreatedEvent event = new DirCreatedEvent();
        event.uploadInfo = uploadInfo;
        EventBus.getDefault().post(event);
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }
}
