/*
 * Delivers the user's share list to the share fragment's adapter and redraws the view, or shows
 * the error text when the call fails; progress updates are ignored.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;

import java.util.List;

class ShareListCallback implements ApiCallback {
    final DiskShareFragment fragment;

    ShareListCallback(DiskShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(Object data) {
        this.onShareListLoaded((List<DiskUserShareModel>) data);
    }

    public void onShareListLoaded(List<DiskUserShareModel> list) {
        // If the adapter is still null, the loaded list is dropped and updateView is not called.
        if (fragment.adapter != null) {
            fragment.adapter.setShares(list);
            fragment.updateView();
        }

    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errCode, String errDesc) {
        fragment.showError(errDesc);
    }
}
