/*
 * Finishes an upload for one record once the server accepts the final request. The response is
 * Void and is ignored.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

/**
 * Runs when the final upload step succeeds. It marks the record with step 4 and state 0 and stores
 * it before notifying anyone, so a listener that re-reads the database sees the finished state.
 */
class CompleteUploadListener implements Response.Listener<Void>
{

    CompleteUploadListener( CloudDiskManager cloudDiskManager, final UploadInfoVo uploadInfo )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void onResponse( Void response )
    {
        // uploadSteps is written directly as a field, next to setState; the error path leaves it
        // unchanged.
        uploadInfo.uploadSteps = 4;
        uploadInfo.setState( 0 );
        DatabaseManager.getInstance().getCloudDiskManagerManager().refresh( uploadInfo );
        if ( cloudDiskManager.callbackHashMap.get( uploadInfo.getFileId() ) != null )
        {
            cloudDiskManager.callbackHashMap.get( uploadInfo.getFileId() )
                    .onSuccess();
        }
        // Removed even when no callback was registered, so each file id's entry is used only once.
        cloudDiskManager.callbackHashMap.remove( uploadInfo.getFileId() );
        // refresh runs after the entry is removed, so anything it triggers no longer finds a
        // callback for this file id.
        cloudDiskManager.refresh();
    }

    final CloudDiskManager cloudDiskManager;
    final UploadInfoVo uploadInfo;
}
