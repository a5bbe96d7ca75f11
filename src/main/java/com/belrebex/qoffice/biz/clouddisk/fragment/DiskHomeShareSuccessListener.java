/*
 * Another Volley success listener for sharing from the home fragment. Like the done listener, it
 * needs a null response to pass the Void cast and shows the success toast.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.belrebex.uban.R;

class DiskHomeShareSuccessListener implements Response.Listener {
	final DiskHomeFragment fragment;

	DiskHomeShareSuccessListener(DiskHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onResponse(Object response) {
		Void result = (Void) response;
		this.onShareSucceeded(result);
	}

	public void onShareSucceeded(Void result) {
		this.fragment.showToastRes(R.string.share_success);
	}
}
