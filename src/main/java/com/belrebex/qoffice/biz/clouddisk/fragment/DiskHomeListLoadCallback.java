/*
 * Passes a directory listing to the home fragment's adapter, or shows the error message as a
 * toast.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import java.util.List;

class DiskHomeListLoadCallback extends ContextApiCallback {
	final DiskHomeFragment fragment;
	final UploadInfoVo uploadInfo;

	DiskHomeListLoadCallback(DiskHomeFragment fragment, Context context,
			UploadInfoVo vo) {
		super(context);
		this.fragment = fragment;
		this.uploadInfo = vo;
	}

	public void onDataSuccess(Object data) {
		List list = (List) data;
		this.onListLoaded(list);
	}

	public void onException(int code, String message) {
		this.fragment.showToast5(message);
	}

	public void onListLoaded(List<UploadInfoVo> list) {
		// The adapter may not exist yet; in that case the listing is dropped instead of throwing.
		if (this.fragment.adapter != null) {
			// The flag is true only when this callback was built with a null directory.
			this.fragment.adapter.setData(list, uploadInfo == null);
		}

	}
}
