/*
 * Turns a trash listing from the server into UploadInfoVo records marked as trashed, saves them in
 * one batch and passes the list to the callback.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskFileModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import java.util.ArrayList;
import java.util.List;

class DiskFilesTrashListener implements Response.Listener<List<DiskFileModel>> {

    final CloudDiskManager manager;
    final ApiCallback      callback;

    DiskFilesTrashListener(CloudDiskManager manager, ApiCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(List<DiskFileModel> result) {
        List<UploadInfoVo> files = new ArrayList<UploadInfoVo>();
        if (result != null) {
            for (DiskFileModel model : result) {
                // Each entry starts from the manager's record for the model's id and gets dirTrash
                // 1. The list then receives whatever setFromNet returns after it fills the record
                // from the network model.
                UploadInfoVo uploadFile = manager.getDiskData(model.getId());
                uploadFile.setDirTrash(1);
                files.add(uploadFile.setFromNet(model));
            }
            DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(files);
        }
        // A null result still reaches the callback, as an empty list.
        if (callback != null) {
            callback.onDataReceived(files);
        }
    }
}
