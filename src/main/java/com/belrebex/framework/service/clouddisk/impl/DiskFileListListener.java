/*
 * Handles a successful disk file-list response for one directory. Each DiskFileModel is merged
 * into the UploadInfoVo that cloudDiskManager.getDiskData returns for its id. The merged list goes
 * with dirId and the caller's callback to the database manager's refresh. A DiskRefreshEvent is
 * then posted on the default EventBus.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.DiskRefreshEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskFileModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

class DiskFileListListener implements Response.Listener<List<DiskFileModel>> {

    final String dirId;

    final ApiCallback callback;

    final CloudDiskManager cloudDiskManager;

    DiskFileListListener(CloudDiskManager cloudDiskManager, String dirId, ApiCallback callback) {
        this.cloudDiskManager = cloudDiskManager;
        this.dirId = dirId;
        this.callback = callback;
    }

    @Override
    public void onResponse(List<DiskFileModel> response) {
        // When the response is null or empty, refresh still runs for dirId, with this empty list.
        List<UploadInfoVo> uploadInfoVoList = new ArrayList<UploadInfoVo>();
        if (response != null && response.size() > 0) {
            for (DiskFileModel diskFileModel : response) {
                // The result of getDiskData is used without a null check, so it must return an
                // object for every id in the response.
                UploadInfoVo uploadInfoVo = cloudDiskManager.getDiskData(diskFileModel.getId());
                uploadInfoVo.setFromNet(diskFileModel);
                uploadInfoVoList.add(uploadInfoVo);
            }
        }

        DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(dirId, uploadInfoVoList, callback);

        // This event is posted after refresh is called, and it is posted even when the response
        // was empty.
        EventBus.getDefault().post(DiskRefreshEvent.create(false));
    }
}
