/*
 * Handles the create-file response that comes before the file's bytes are sent. With a result, it
 * replaces the record's local id with the server file id, fills in the storage details, moves the
 * record to step 2, stores it and hands it to manager.realUpload. With no result, it marks the
 * record failed and posts a RefreshEvent, as CreateFileErrorListener does.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.RefreshEvent;
import com.belrebex.framework.service.clouddisk.model.CreateFileModel;
import com.belrebex.framework.service.clouddisk.model.DiskRecordModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import de.greenrobot.event.EventBus;

class CreateFileListener implements Response.Listener<CreateFileModel> {

    final CloudDiskManager manager;
    final UploadInfoVo     uploadInfo;
    final boolean          isReUpload;

    CreateFileListener(CloudDiskManager manager, UploadInfoVo uploadInfo, boolean isReUpload) {
        this.manager = manager;
        this.uploadInfo = uploadInfo;
        this.isReUpload = isReUpload;
    }

    @Override
    public void onResponse(CreateFileModel result) {
        if (result != null) {
            uploadInfo.setThirdStorageInfo(result.getThirdStorageInfo());
            // The local id is saved before setFileId overwrites it, because the deleteById and
            // update calls below are keyed by it, while the disk record uses the new server id.
            String localId = uploadInfo.getFileId();
            uploadInfo.setFileId(result.getFileId());
            uploadInfo.setFileName(result.getFileName());
            uploadInfo.setObjectId(result.getObjectId());
            uploadInfo.uploadSteps = 2;
            uploadInfo.setState(1);
            uploadInfo.setDownloadUrl(result.getThirdStorageInfo().getDownloadUrl());
            DatabaseManager.getInstance().getCloudDiskManagerManager().deleteById(localId);
            DatabaseManager.getInstance().getCloudDiskManagerManager().update(localId, uploadInfo);
            DatabaseManager.getInstance().getDiskRecordManager().refresh(new DiskRecordModel(uploadInfo.getFileId(), uploadInfo.getFilepathSource()));
            if (!isReUpload) {
            }
            // The manager refresh runs before realUpload starts sending the file.
            manager.refresh();
            manager.realUpload(uploadInfo);
        } else {
            uploadInfo.uploadSteps = 1;
            uploadInfo.setState(2);
            DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadInfo);
            RefreshEvent event = new RefreshEvent();
            event.type = 1;
            // Error code 0 marks a failure that came with no VolleyError.
            event.errorCode = 0;
            EventBus.getDefault().post(event);
        }

    }
}
