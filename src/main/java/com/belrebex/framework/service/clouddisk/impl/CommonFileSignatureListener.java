/*
 * Second step of a cloud-file download. It takes the signed-URL reply, writes its object id and
 * URL into the record, stores the record, and hands the same record and callback to realDownload.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.FileSignatureModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

/**
 * Handles the signed-URL reply for a cloud file. It stores the object id and URL before starting
 * the download. A null reply stores state 4 without telling the callback.
 */
class CommonFileSignatureListener implements Response.Listener<FileSignatureModel>
{

    CommonFileSignatureListener( CloudDiskManager cloudDiskManager, final UploadInfoVo infoVo,
            final ApiCallback callback )
    {
        this.cloudDiskManager = cloudDiskManager;
        this.infoVo = infoVo;
        this.callback = callback;
    }

    @Override
    public void onResponse( FileSignatureModel response )
    {
        if ( response != null )
        {
            infoVo.setObjectId( response.getObjectId() );
            infoVo.setDownloadUrl( response.getSignedUrl() );
            // The record is stored before realDownload, so the database already holds the URL when
            // the transfer begins.
            DatabaseManager.getInstance().getCloudDiskManagerManager().refresh( infoVo );
            cloudDiskManager.realDownload( infoVo, callback );
        }
        else
        {
            // On a null reply, callbackHashMap is not touched and no refresh is called, so the
            // failure shows only in the stored record.
            infoVo.setState( 4 );
            DatabaseManager.getInstance().getCloudDiskManagerManager().refresh( infoVo );
        }
    }

    final CloudDiskManager cloudDiskManager;
    final UploadInfoVo infoVo;
    final ApiCallback callback;
}
