/*
 * Error listener for the request that cancels a file share. Every failure shows the same
 * share_cancel_error toast on the fragment, whatever the VolleyError holds.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.uban.R;

class ShareDirFileCancelErrorListener implements Response.ErrorListener {
    final DiskShareDirFragment shareDirFragment;

    ShareDirFileCancelErrorListener(DiskShareDirFragment fragment) {
        this.shareDirFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError v) {
        shareDirFragment.showToastRes(R.string.share_cancel_error);
    }
}
