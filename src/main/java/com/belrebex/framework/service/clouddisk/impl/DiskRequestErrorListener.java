/*
 * General Volley error listener for cloud-disk requests that only reports to the caller; it
 * changes no record, map or database state.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.service.ApiCallback;

/**
 * Forwards any request error to the callback as its code plus a disk error message. A null
 * callback makes the error silent.
 */
class DiskRequestErrorListener implements Response.ErrorListener
{

    DiskRequestErrorListener( CloudDiskManager cloudDiskManager, ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse( VolleyError error )
    {
        if ( callback != null )
        {
            // The code is passed on as it came, and the text is the disk error message
            // ApiErrorHandler builds from the same error.
            callback.onException( error.code, ApiErrorHandler.getDiskErrorMessage( error ) );
        }
    }

    final CloudDiskManager cloudDiskManager;
    final ApiCallback callback;
}
