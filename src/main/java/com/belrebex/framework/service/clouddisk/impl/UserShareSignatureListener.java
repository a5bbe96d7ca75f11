/*
 * Receives the signed-URL reply for a user share. A non-null reply sets state 3 and the download
 * URL on the model, reports progress 0 and starts the transfer through
 * CloudDiskManager.realDownload. A null reply sets state 4 instead.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.service.clouddisk.model.FileSignatureModel;

/**
 * Handles the signed-URL reply for a user-share download. It reports progress 0 in both branches
 * so the UI can show the new state, either 3 or 4. The save happens after either branch.
 */
class UserShareSignatureListener implements Response.Listener<FileSignatureModel>
{

    UserShareSignatureListener( CloudDiskManager cloudDiskManager, final DiskUserShareModel infoVo,
            final ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.infoVo = infoVo;
        this.callback = callback;
    }

    @Override
    public void onResponse( FileSignatureModel response )
    {
        // Only a null response counts as failure. A non-null one is used even if its signed URL is
        // null.
        if ( response != null )
        {
            infoVo.setState( 3 );
            infoVo.setDownloadUrl( response.getSignedUrl() );
            if ( callback != null )
            {
                // The callback hears progress 0 before realDownload starts, so it sees state 3
                // first.
                callback.onProgress( infoVo, 0 );
            }
            // The state and URL are set before the download starts, but they are saved only after
            // this call returns.
            cloudDiskManager.realDownload( infoVo, callback );
        }
        else
        {
            infoVo.setState( 4 );
            if ( callback != null )
            {
                callback.onProgress( infoVo, 0 );
            }
        }
        // Both branches reach this save, so the stored row holds either state 3 with the URL, or
        // state 4.
        DatabaseManager.getInstance().getDiskShareManagerManager().refresh( infoVo );
    }

    final CloudDiskManager cloudDiskManager;
    final DiskUserShareModel infoVo;
    final ApiCallback callback;
}
