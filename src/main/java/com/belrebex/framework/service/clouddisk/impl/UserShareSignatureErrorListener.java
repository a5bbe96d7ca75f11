/*
 * Runs when the Volley request for a user share's signed URL fails. It sets the model to state 4
 * and reports the error code and disk error message to the ApiCallback. It then calls onFailure on
 * any transfer callback CloudDiskManager holds under the share id. Finally it deletes or stores
 * the record and asks the manager to refresh.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;

/**
 * Handles a failed signed-URL request for a user share and notifies both the caller and the
 * registered transfer callback.
 */
class UserShareSignatureErrorListener implements Response.ErrorListener
{

    UserShareSignatureErrorListener( CloudDiskManager cloudDiskManager, final DiskUserShareModel infoVo,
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
        if ( callback != null )
        {
            // error.code is read without a null check, so this relies on Volley always passing an
            // error object.
            callback.onException( error.code, ApiErrorHandler.getDiskErrorMessage( error ) );
        }
        // The map lookup is repeated for the call, so a missing entry simply skips the
        // notification.
        if ( cloudDiskManager.callbackHashMap.get( infoVo.getShareId() ) != null )
        {
            cloudDiskManager.callbackHashMap.get( infoVo.getShareId() )
                    .onFailure();
        }
        // For error code 604 the share record is deleted rather than saved as failed. Elsewhere in
        // these handlers 604 is shown with the file-not-found message.
        if ( error.code == 604 )
        {
            DatabaseManager.getInstance().getDiskShareManagerManager().delete( infoVo.getShareId() );
        }
        else
        {
            DatabaseManager.getInstance().getDiskShareManagerManager().refresh( infoVo );
        }
        // The manager refresh runs on both branches, after the database change.
        cloudDiskManager.refresh();
    }

    final CloudDiskManager cloudDiskManager;
    final DiskUserShareModel infoVo;
    final ApiCallback callback;
}
