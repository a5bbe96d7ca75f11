/*
 * Tracks the download of a file attached to a chat message, identified by the file id in
 * diskMessageVo.disk. Progress goes straight to the callback without touching the message. On
 * success the temp file is renamed, the message gets savePath and is posted on the EventBus, and
 * the callback receives file. Either outcome releases the manager's httpHandlerHashMap entry.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.NetworkError;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.im.DiskMessageVo;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Download callback for a chat-message file. Data is written to tempPath and moved to file only
 * when the transfer succeeds.
 */
class MessageFileDownloadCallback extends RequestCallBack<File>
{

    /**
     * tempPath and file differ: tempPath is the source of the rename, and file is its target and
     * what the callback receives. savePath is only stored on the message.
     */
    MessageFileDownloadCallback( CloudDiskManager cloudDiskManager, final String tempPath,
            final File file, final DiskMessageVo diskMessageVo, final String savePath,
            final ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.tempPath = tempPath;
        this.file = file;
        this.diskMessageVo = diskMessageVo;
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    public void onLoading( long total, long current, boolean isUploading )
    {
        if ( callback != null )
        {
            // The order of the arguments differs from the model-based handlers: the total comes
            // first, then the current byte count narrowed to int.
            callback.onProgress( total, ( int ) current );
        }
    }

    @Override
    public void onSuccess( ResponseInfo<File> response )
    {
        try
        {
            // The boolean result of renameTo is ignored. Listeners are notified even if the move
            // did not happen.
            new File( tempPath ).renameTo( file );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        // The message object itself is the EventBus event, so subscribers read the new path from
        // diskMessageVo.disk.
        diskMessageVo.disk.setFilePath( savePath );
        EventBus.getDefault().post( diskMessageVo );
        if ( callback != null )
        {
            callback.onDataReceived( file );
        }

        // The handler is released on both success and failure, keyed by the file id.
        cloudDiskManager.httpHandlerHashMap.remove( diskMessageVo.disk.getFileId() );
    }

    @Override
    public void onFailure( HttpException error, String msg )
    {
        if ( callback != null )
        {
            // When error is null the code falls back to 0 here, where the other download handlers
            // use 100.
            callback.onException( error != null ? error.getExceptionCode() : 0,
                    ApiErrorHandler.getDiskErrorMessage( new NetworkError() ) );
        }
        // On failure nothing on the message changes and no event is posted, so only the callback
        // learns of it.
        cloudDiskManager.httpHandlerHashMap.remove( diskMessageVo.disk.getFileId() );
    }

    final CloudDiskManager cloudDiskManager;
    final String tempPath;
    final File file;
    final DiskMessageVo diskMessageVo;
    final String savePath;
    final ApiCallback callback;
}
