/*
 * Turns a failed signed-URL request for an org-shared file into a stored failure. Everything is
 * keyed by the share's getId rather than a file id.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;

/**
 * Handles a failed signed-URL request for an org share. It sets state 4 and reports the failure
 * both to the caller's callback and to any transfer callback registered under the share id.
 */
class OrgFileSignatureErrorListener implements Response.ErrorListener
{

    OrgFileSignatureErrorListener( CloudDiskManager cloudDiskManager, final DiskOrgShareModel infoVo,
            final ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.infoVo = infoVo;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse( VolleyError error )
    {
        // State 4 is set first but stored only after both callbacks run, so a callback that reads
        // the database may still see the old state. cloudDiskManager.refresh runs last, after the
        // save.
        infoVo.setState( 4 );
        if ( callback != null )
        {
            callback.onException( error.code, ApiErrorHandler.getDiskErrorMessage( error ) );
        }
        // Unlike the upload handlers, the entry is not removed from callbackHashMap here.
        if ( cloudDiskManager.callbackHashMap.get( infoVo.getId() ) != null )
        {
            cloudDiskManager.callbackHashMap.get( infoVo.getId() )
                    .onFailure();
        }
        DatabaseManager.getInstance().getDiskOrgShareManagerManager().refresh( infoVo );
        cloudDiskManager.refresh();
    }

    final CloudDiskManager cloudDiskManager;
    final DiskOrgShareModel infoVo;
    final ApiCallback callback;
}
