/*
 * Receives the share-directory listing from an API call and passes it to the fragment's file
 * adapter, while errors fall through to the base callback's own handling.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import java.util.List;

class ShareDirListCallback extends ContextApiCallback {
    final DiskShareDirFragment shareDirFragment;

    ShareDirListCallback(DiskShareDirFragment fragment, Context context) {
        super(context);
        this.shareDirFragment = fragment;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The raw payload is cast unchecked to a list of upload records before it reaches the
        // adapter.
        this.showShareList((List) data);
    }

    public void showShareList(List<UploadInfoVo> list) {
        shareDirFragment.fileAdapter.setUploads(list);
    }

    @Override
    public void onException(int errCode, String errDesc) {
        super.onException(errCode, errDesc);
    }
}
