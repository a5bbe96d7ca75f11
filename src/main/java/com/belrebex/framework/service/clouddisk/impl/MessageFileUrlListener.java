/*
 * First step of a chat-message file download. A non-null URL string is stored in messageVo.disk,
 * subscribers are told, and CloudDiskManager.download is called with the same message and
 * callback.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.im.DiskMessageVo;

import de.greenrobot.event.EventBus;

/**
 * Handles the URL reply for a chat-message file. The URL is set on the message and posted on the
 * EventBus before the download starts.
 */
class MessageFileUrlListener implements Response.Listener<String>
{

    MessageFileUrlListener( CloudDiskManager cloudDiskManager, final DiskMessageVo messageVo,
            final ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.messageVo = messageVo;
        this.callback = callback;
    }

    @Override
    public void onResponse( String response )
    {
        if ( response != null )
        {
            messageVo.disk.setDownloadUrl( response );
            EventBus.getDefault().post( messageVo );
            // download receives the same messageVo, which by now holds the URL.
            cloudDiskManager.download( messageVo, callback );
        }
        else
        {
            // Unlike the other branches, callback is not null-checked here, so a null callback
            // throws.
            callback.onException( 1, "download error" );
        }
    }

    final CloudDiskManager cloudDiskManager;
    final DiskMessageVo messageVo;
    final ApiCallback callback;
}
