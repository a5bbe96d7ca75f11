/*
 * After a share is cancelled, shows a toast, deletes the matching local share record built from
 * the entry, then reloads the share list.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.uban.R;

class ShareCancelSuccessListener implements Response.Listener {
	final DiskShareFragment fragment;
	final UploadInfoVo uploadInfo;

	ShareCancelSuccessListener(DiskShareFragment fragment, UploadInfoVo uploadInfo) {
		this.fragment = fragment;
		this.uploadInfo = uploadInfo;
	}

	public void onResponse(Object response) {
		Void result = (Void) response;
		this.onShareCancelled(result);
	}

	public void onShareCancelled(Void result) {
		this.fragment.showToastRes(R.string.share_cancel);
		// The record is deleted before loadShares runs, so the reload starts only after the local
		// record is gone.
		DatabaseManager.getInstance().getDiskShareManagerManager()
				.delete(DiskFileUtils.toUserShareModel(this.uploadInfo));
		this.fragment.loadShares();
	}
}
