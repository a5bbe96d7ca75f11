/*
 * Marks an upload record as failed when the create-file request errors. It stores the record and
 * posts a RefreshEvent that carries the request's error code.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.RefreshEvent;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import de.greenrobot.event.EventBus;

class CreateFileErrorListener implements Response.ErrorListener {

    final CloudDiskManager manager;
    final UploadInfoVo     uploadInfo;

    CreateFileErrorListener(CloudDiskManager manager, UploadInfoVo uploadInfo) {
        this.manager = manager;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Step 1 with state 2 is the same pair CreateFileListener writes when the server returns
        // no result, so both failure paths leave the record alike.
        uploadInfo.uploadSteps = 1;
        uploadInfo.setState(2);
        DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadInfo);
        RefreshEvent event = new RefreshEvent();
        event.type = 1;
        event.errorCode = error.code;
        EventBus.getDefault().post(event);
    }
}
