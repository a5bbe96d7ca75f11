/*
 * Continues an org-share download once the signed URL arrives. It works on a DiskOrgShareModel
 * rather than an UploadInfoVo and stores it through the org-share database manager.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.framework.service.clouddisk.model.FileSignatureModel;

/**
 * Handles the signed-URL reply for an org-share download. A non-null reply is saved with its URL
 * and then starts the actual file download. A null reply stores state 4, and the caller's callback
 * is never told.
 */
class OrgFileSignatureListener implements Response.Listener<FileSignatureModel>
{

    OrgFileSignatureListener( CloudDiskManager cloudDiskManager, final DiskOrgShareModel infoVo,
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
            // Only the signed URL is copied. Unlike the cloud-file listener, no object id is set
            // on the share model.
            infoVo.setDownloadUrl( response.getSignedUrl() );
            DatabaseManager.getInstance().getDiskOrgShareManagerManager().refresh( infoVo );

            // The download starts only after the URL is saved, so the stored record already holds
            // the URL the transfer uses.
            cloudDiskManager.realDownload( infoVo, callback );
        }
        else
        {
            // On a null reply, no callback in callbackHashMap runs and cloudDiskManager.refresh is
            // not called, so state 4 shows only in the stored record.
            infoVo.setState( 4 );
            DatabaseManager.getInstance().getDiskOrgShareManagerManager().refresh( infoVo );
        }
    }

    final CloudDiskManager cloudDiskManager;
    final DiskOrgShareModel infoVo;
    final ApiCallback callback;
}
