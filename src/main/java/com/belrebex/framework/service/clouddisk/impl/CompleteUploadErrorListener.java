/*
 * Handles failure of the last upload request for one record. It marks the record state 2, not the
 * state 4 the download handlers use.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

/**
 * Runs when the final upload step fails. It stores state 2 for the record, fires the registered
 * transfer callback's onFailure, then drops that callback so it cannot fire twice.
 */
class CompleteUploadErrorListener implements Response.ErrorListener
{

    CompleteUploadErrorListener( CloudDiskManager cloudDiskManager, final UploadInfoVo uploadInfo )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void onErrorResponse( VolleyError error )
    {
        // Unlike the success path, uploadSteps is left as it is, so the record keeps the step that
        // was reached.
        uploadInfo.setState( 2 );
        DatabaseManager.getInstance().getCloudDiskManagerManager().refresh( uploadInfo );
        // The callback is read from callbackHashMap twice by file id. The entry is removed whether
        // or not one was found, and cloudDiskManager.refresh runs after the map is cleared.
        if ( cloudDiskManager.callbackHashMap.get( uploadInfo.getFileId() ) != null )
        {
            cloudDiskManager.callbackHashMap.get( uploadInfo.getFileId() )
                    .onFailure();
        }
        cloudDiskManager.callbackHashMap.remove( uploadInfo.getFileId() );
        cloudDiskManager.refresh();
    }

    final CloudDiskManager cloudDiskManager;
    final UploadInfoVo uploadInfo;
}
