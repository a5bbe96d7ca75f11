/*
 * Receives progress, success and failure from an xUtils file download of an org-share model, and
 * keeps that model, its database row and any listeners in step. While loading, it writes size,
 * speed and percent onto the model and forwards them through the ApiCallback. On success it
 * records the save path, sets state 0, stores the model, hands the file to the callback and posts
 * a RefreshEvent. On failure it sets state 4, stores the model and reports an error.
 * CloudDiskManager is shared for its speed reading and for its map of active handlers, which is
 * keyed by the model's id.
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
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Download callback for an org-share file. Progress and speed are written onto the model only when
 * a callback exists, because nothing else reads them during loading.
 */
class OrgShareDownloadCallback extends RequestCallBack<File>
{

    OrgShareDownloadCallback( CloudDiskManager cloudDiskManager, final DiskOrgShareModel infoVo,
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
            // Total is written on every progress call, so the model's size follows the latest
            // total the download reports.
            infoVo.setFileSize( total );
            // Gives an integer percent, for example 512 of 2048 bytes gives 25. If total is 0 the
            // double division gives NaN or Infinity, and the int cast turns that into 0 or
            // Integer.MAX_VALUE.
            int process = ( int ) ( ( current * 1.0 / total ) * 100 );
            // The rate comes from CloudDiskManager, which is given the model and the bytes
            // received so far.
            long speed = cloudDiskManager.getSpeed( infoVo, current );
            // A speed of Long.MAX_VALUE is treated as having no usable rate and is shown as 0.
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
        // The handler is dropped on success so the download can no longer be cancelled or looked
        // up by id.
        cloudDiskManager.httpHandlerHashMap.remove( infoVo.getId() );
        infoVo.setFilepathSource( savePath );
        // State and path are set before refresh, so the stored row carries state 0 together with
        // the new file path.
        infoVo.setState( 0 );
        DatabaseManager.getInstance().getDiskOrgShareManagerManager().refresh( infoVo );
        if ( callback != null )
        {
            callback.onDataReceived( response.result );
        }

        // The RefreshEvent is posted whether or not a callback was given, so EventBus subscribers
        // update even without one.
        EventBus.getDefault().post( new RefreshEvent() );
    }

    @Override
    public void onFailure( HttpException error, String msg )
    {
        infoVo.setState( 4 );
        DatabaseManager.getInstance().getDiskOrgShareManagerManager().refresh( infoVo );
        // The message always comes from a new NetworkError and msg is never used, so only the code
        // varies between failures; a null error sends 100.
        if ( callback != null )
        {
            // 网络异常
            callback.onException( error != null ? error.getExceptionCode() : 100,
                    ApiErrorHandler.getDiskErrorMessage( new NetworkError() ) );
        }
        EventBus.getDefault().post( new RefreshEvent() );
    }

    /**
     * Set once in the constructor. Only callback may be null, and every use of it is guarded.
     */
    final CloudDiskManager cloudDiskManager;
    final DiskOrgShareModel infoVo;
    final String savePath;
    final ApiCallback callback;
}
