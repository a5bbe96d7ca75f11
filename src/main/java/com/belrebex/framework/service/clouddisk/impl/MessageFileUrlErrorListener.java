/*
 * Reports a failed URL lookup for a chat-message file to the caller, with a dedicated message for
 * a missing file.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevio.freeza.BaseApplication;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.uban.R;

/**
 * Maps error code 604 to the file-not-found string and other codes to the disk error message.
 * callback must not be null.
 */
class MessageFileUrlErrorListener implements Response.ErrorListener
{

    MessageFileUrlErrorListener( CloudDiskManager cloudDiskManager, final ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse( VolleyError error )
    {
        // For example, error.code 604 yields the RET_FILE_NOT_FOUND resource string, and any other
        // code, such as 500, uses ApiErrorHandler's message. The code itself is passed on
        // unchanged in both cases.
        String message = error.code == 604
                ? BaseApplication.getInstance().getResources().getString( R.string.RET_FILE_NOT_FOUND )
                : ApiErrorHandler.getDiskErrorMessage( error );
        callback.onException( error.code, message );
    }

    final CloudDiskManager cloudDiskManager;
    final ApiCallback callback;
}
