/*
 * Success listener for the request that cancels a file share; it shows the share_cancel toast on
 * the fragment.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.belrebex.uban.R;

class ShareDirFileCancelSuccessListener implements Response.Listener {
    final DiskShareDirFragment shareDirFragment;

    ShareDirFileCancelSuccessListener(DiskShareDirFragment fragment) {
        this.shareDirFragment = fragment;
    }

    @Override
    public void onResponse(Object v) {
        // The response is cast to Void, so it must be null, and its content is not used.
        this.onShareCancelled((Void) v);
    }

    public void onShareCancelled(Void v) {
        shareDirFragment.showToastRes(R.string.share_cancel);
    }
}
