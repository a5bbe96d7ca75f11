/*
 * Handles a successful share-cancel response by showing a confirmation toast on the owning
 * share-directory fragment; the response payload itself is never read.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.belrebex.uban.R;

class ShareCancelResponseListener implements Response.Listener {
    final DiskShareDirFragment shareDirFragment;

    ShareCancelResponseListener(DiskShareDirFragment fragment) {
        this.shareDirFragment = fragment;
    }

    @Override
    public void onResponse(Object v) {
        this.onShareCancelled((Void) v);
    }

    public void onShareCancelled(Void v) {
        shareDirFragment.showToastRes(R.string.share_cancel);
    }
}
