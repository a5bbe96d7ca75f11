/*
 * After the server confirms that a folder was trashed, sets the record's dirTrash flag to 1,
 * stores it and calls the callback with null.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class TrashFolderListener implements Response.Listener<Void> {

    final CloudDiskManager manager;
    final UploadInfoVo     uploadInfo;
    final ApiCallback      callback;

    TrashFolderListener(CloudDiskManager manager, UploadInfoVo uploadInfo, ApiCallback callback) {
        this.manager = manager;
        this.uploadInfo = uploadInfo;
        this.callback = callback;
    }

    @Override
    public void onResponse(Void result) {
        // The folder is flagged rather than deleted, the same dirTrash 1 that
        // DiskFilesTrashListener sets on listed trash entries.
        uploadInfo.setDirTrash(1);
        DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadInfo);
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }
}
