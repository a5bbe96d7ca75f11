/*
 * Finishes one file upload when the storage library reports completion. Status 200 moves the
 * record to step 3, stores it and hands it to manager.uploadFinish. Any other status marks the
 * record failed, unless it was cancelled.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import org.json.JSONObject;

class UploadCompleteHandler implements UpCompletionHandler {

    final CloudDiskManager manager;
    final UploadInfoVo     uploadInfo;

    UploadCompleteHandler(CloudDiskManager manager, UploadInfoVo uploadInfo) {
        this.manager = manager;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.statusCode == 200) { // 成功
            uploadInfo.uploadSteps = 3;
            DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadInfo);
            manager.uploadFinish(uploadInfo);
        } else { // 失败
            // A cancelled upload keeps its state and fires no onFailure, so a cancel is not
            // reported as an error.
            if (!uploadInfo.isCancelled()) {
                uploadInfo.setState(2);
                DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadInfo);
                if (manager.callbackHashMap.get(uploadInfo.getFileId()) != null) {
                    manager.callbackHashMap.get(uploadInfo.getFileId()).onFailure();
                }
            }
        }
        // The manager refresh runs on every outcome: success, failure or cancellation.
        manager.refresh();
    }
}
