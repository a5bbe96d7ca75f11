package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.belrebex.uban.R;

/**
 * Behaves the same as ShareCancelResponseListener: any success response only shows the
 * share-cancelled toast.
 */
class ShareCancelSuccessListener2 implements Response.Listener {
    final DiskShareDirFragment shareDirFragment;

    ShareCancelSuccessListener2(DiskShareDirFragment fragment) {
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
