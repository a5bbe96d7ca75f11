/*
 * Does for a user-share model what the org-share download callback does for an org share. It
 * writes size, speed and percent during loading, and on success stores the save path with state 0.
 * On failure it stores state 4 and reports a network error message. Records are saved through
 * getDiskShareManagerManager, and the active-handler entry in CloudDiskManager is keyed by the
 * share id rather than the model id.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.NetworkError;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.RefreshEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Download callback for a user-share file. It mirrors the org-share download, but the size is
 * stored through setObjectSize.
 */
class UserShareDownloadCallback extends RequestCallBack<File>
{

    UserShareDownloadCallback( CloudDiskManager cloudDiskManager, final DiskUserShareModel infoVo,
            final String savePath, final ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.infoVo = infoVo;
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    public void onLoading( long total, long current, boolean isUploading )
    {
        if ( callback != null )
        {
            // The cast to int truncates sizes of 2 GiB or more, while total itself stays a long.
            infoVo.setObjectSize( ( int ) total );
            // Gives an integer percent, for example 300 of 1200 bytes gives 25. If total is 0 the
            // result is 0 or Integer.MAX_VALUE after the cast.
            int process = ( int ) ( ( current * 1.0 / total ) * 100 );

            // As in the org-share callback, Long.MAX_VALUE from getSpeed is stored as a speed of
            // 0.
            long speed = cloudDiskManager.getSpeed( infoVo, current );
            if ( speed == Long.MAX_VALUE )
            {
                infoVo.setSpeed( 0 );
            }
            else
            {
                infoVo.setSpeed( speed );
            }
            infoVo.setProgress( process );
            callback.onProgress( infoVo, process );
        }
    }

    @Override
    public void onSuccess( ResponseInfo<File> response )
    {
        // The handler is removed on success only. The failure path below leaves it in
        // httpHandlerHashMap.
        cloudDiskManager.httpHandlerHashMap.remove( infoVo.getShareId() );
        infoVo.setFilepathSource( savePath );
        infoVo.setState( 0 );
        // The save happens after state and path are set, so the row holds both.
        DatabaseManager.getInstance().getDiskShareManagerManager().refresh( infoVo );
        if ( callback != null )
        {
            // response.result is the downloaded File, passed on unchanged.
            callback.onDataReceived( response.result );
        }

        EventBus.getDefault().post( new RefreshEvent() );
    }

    @Override
    public void onFailure( HttpException error, String msg )
    {
        infoVo.setState( 4 );
        DatabaseManager.getInstance().getDiskShareManagerManager().refresh( infoVo );
        // A null error sends code 100. msg is ignored, and the text is always the disk message for
        // a new NetworkError.
        if ( callback != null )
        {
            // 网络异常
            callback.onException( error != null ? error.getExceptionCode() : 100,
                    ApiErrorHandler.getDiskErrorMessage( new NetworkError() ) );
        }
        EventBus.getDefault().post( new RefreshEvent() );
    }

    /**
     * All are set once in the constructor. callback may be null.
     */
    final CloudDiskManager cloudDiskManager;
    final DiskUserShareModel infoVo;
    final String savePath;
    final ApiCallback callback;
}
