/*
 * Fills the org share fragment's list. The received payload is cast to a list of share models and
 * set on the fragment's adapter, while progress and errors leave the list as it was.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;

import java.util.List;

class DiskShareOrgDataCallback implements ApiCallback {
	final DiskShareOrgFragment fragment;

	DiskShareOrgDataCallback(DiskShareOrgFragment fragment) {
		this.fragment = fragment;
	}

	public void onDataReceived(Object data) {
		List shares = (List) data;
		this.onOrgSharesLoaded(shares);
	}

	public void onProgress(Object data, int progress) {
	}

	public void onException(int code, String message) {
	}

	public void onOrgSharesLoaded(List<DiskOrgShareModel> shares) {
		this.fragment.adapter.setModels(shares);
	}
}
