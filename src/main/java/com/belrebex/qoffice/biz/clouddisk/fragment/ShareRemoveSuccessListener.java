/*
 * When a share removal succeeds, follows the cancel flow: a toast, then the local share record is
 * deleted through a model converted from the entry, then the share list is reloaded.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.uban.R;

class ShareRemoveSuccessListener implements Response.Listener {
	final DiskShareFragment fragment;
	final UploadInfoVo uploadInfo;

	ShareRemoveSuccessListener(DiskShareFragment fragment, UploadInfoVo uploadInfo) {
		this.fragment = fragment;
		this.uploadInfo = uploadInfo;
	}

	public void onResponse(Object response) {
		Void result = (Void) response;
		this.onShareRemoved(result);
	}

	public void onShareRemoved(Void result) {
		this.fragment.showToastRes(R.string.share_cancel);
		// The delete runs before loadShares, so the removed record is already gone from the
		// database when the reload begins.
		DatabaseManager.getInstance().getDiskShareManagerManager()
				.delete(DiskFileUtils.toUserShareModel(this.uploadInfo));
		this.fragment.loadShares();
	}
}
