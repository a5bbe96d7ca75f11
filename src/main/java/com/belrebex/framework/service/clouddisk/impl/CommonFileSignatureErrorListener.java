/*
 * Turns a failed signed-URL request into a failed transfer. The shared UploadInfoVo moves to state
 * 4 and is stored, two separate listeners then hear of it, and the manager's refresh runs last.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

/**
 * Handles a failed signed-URL request for a cloud file. The state is saved first, then the caller
 * and the registered transfer callback are notified. The callbackHashMap entry is kept.
 */
class CommonFileSignatureErrorListener implements Response.ErrorListener
{

    CommonFileSignatureErrorListener( CloudDiskManager cloudDiskManager, final UploadInfoVo infoVo,
            final ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.infoVo = infoVo;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse( VolleyError error )
    {
        infoVo.setState( 4 );
        DatabaseManager.getInstance().getCloudDiskManagerManager().refresh( infoVo );
        if ( callback != null )
        {
            // error.code is passed on unchanged, and the text is the disk error message
            // ApiErrorHandler builds from the same error.
            callback.onException( error.code, ApiErrorHandler.getDiskErrorMessage( error ) );
        }
        // The map is looked up twice by file id. The entry stays in the map afterwards, so a later
        // result for the same id still finds it.
        if ( cloudDiskManager.callbackHashMap.get( infoVo.getFileId() ) != null )
        {
            cloudDiskManager.callbackHashMap.get( infoVo.getFileId() )
                    .onFailure();
        }
        cloudDiskManager.refresh();
    }

    final CloudDiskManager cloudDiskManager;
    final UploadInfoVo infoVo;
    final ApiCallback callback;
}
