/*
 * Receives the HTTP download events for one cloud-disk record and keeps that record in step with
 * the transfer. onLoading writes size, speed and percent into infoVo and forwards them to the
 * callback. onSuccess sets the local path and state 0, and onFailure sets state 4. The shared
 * httpHandlerHashMap on CloudDiskManager is keyed by file id, and this class clears it only for
 * records without a digest.
 */
package com.belrebex.framework.service.clouddisk.impl;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.FileDownloadedEvent;
import com.belrebex.framework.event.RefreshEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Download callback for a cloud file. Records with a non-empty digest are only reported to the
 * callback. Records without one are also saved, dropped from httpHandlerHashMap and announced
 * through events.
 */
class CommonFileDownloadCallback extends RequestCallBack<File>
{

    /**
     * All four values are kept for the life of the callback. infoVo is the object the manager
     * passed in, so the state changes below are seen by every holder of that object.
     */
    CommonFileDownloadCallback( CloudDiskManager cloudDiskManager, final UploadInfoVo infoVo,
            final String savePath, final ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.infoVo = infoVo;
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    public void onSuccess( ResponseInfo<File> response )
    {
        if ( !TextUtils.isEmpty( infoVo.getDigest() ) )
        {
            // In the digest branch nothing is written to the database, so the state-0 change lives
            // only in memory.
            infoVo.setFilepathSource( savePath );
            infoVo.setState( 0 );
            if ( callback != null )
            {
                callback.onDataReceived( response.result );
            }
        }
        else
        {
            infoVo.setFilepathSource( savePath );
            infoVo.setState( 0 );
            // The record is saved before the callback and events fire, so a listener that reloads
            // it from the database sees the path and state 0.
            DatabaseManager.getInstance().getCloudDiskManagerManager().refresh( infoVo );
            if ( callback != null )
            {
                callback.onDataReceived( response.result );
            }
            cloudDiskManager.httpHandlerHashMap.remove( infoVo.getFileId() );
            // FileDownloadedEvent carries the file id and local path, so listeners do not have to
            // re-read the record.
            EventBus.getDefault().post( new FileDownloadedEvent( infoVo.getFileId(), savePath ) );
            EventBus.getDefault().post( new RefreshEvent() );
        }
    }

    @Override
    public void onLoading( long total, long current, boolean isUploading )
    {
        if ( callback != null )
        {
            infoVo.setFileSize( total );
            // Gives an integer percent, for example 50 of 200 bytes gives 25. If total is 0 the
            // result after the cast is 0 or Integer.MAX_VALUE.
            int process = ( int ) ( ( current * 1.0 / total ) * 100 );
            // A getSpeed result of Long.MAX_VALUE is treated as no measurement and stored as speed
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
            // The callback gets the infoVo it just updated plus the percent. File size, speed and
            // progress are written only when a callback exists.
            callback.onProgress( infoVo, process );
        }

        if ( !TextUtils.isEmpty( infoVo.getDigest() ) )
        {

        }
    }

    @Override
    public void onFailure( HttpException error, String msg )
    {
        // State 4 is set in both branches, but only the branch without a digest stores it and
        // releases the handler.
        infoVo.setState( 4 );
        if ( !TextUtils.isEmpty( infoVo.getDigest() ) )
        {
            if ( callback != null )
            {
                // 网络异常
                callback.onException( error != null ? error.getExceptionCode() : 100,
                        ApiErrorHandler.getDiskErrorMessage( new NetworkError() ) );
            }
        }
        else
        {
            // The record is stored before anyone is notified, so RefreshEvent listeners read state
            // 4 from the database.
            DatabaseManager.getInstance().getCloudDiskManagerManager().refresh( infoVo );
            if ( callback != null )
            {
                // 网络异常
                callback.onException( error != null ? error.getExceptionCode() : 100,
                        ApiErrorHandler.getDiskErrorMessage( new NetworkError() ) );
            }
            EventBus.getDefault().post( new RefreshEvent() );
            // The handler is removed last, after RefreshEvent is posted, whereas the success path
            // removes it before posting its events.
            cloudDiskManager.httpHandlerHashMap.remove( infoVo.getFileId() );

        }

    }

    /**
     * The fields are package-private and final, but the record they point to is changed in place
     * by every handler.
     */
    final CloudDiskManager cloudDiskManager;
    final UploadInfoVo infoVo;
    final String savePath;
    final ApiCallback callback;
}
