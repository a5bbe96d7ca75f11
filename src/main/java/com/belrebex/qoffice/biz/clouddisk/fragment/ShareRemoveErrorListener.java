/*
 * Error listener for removing a share. It shows the same cancel error toast as a failed cancel,
 * whatever the Volley error says.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.uban.R;

class ShareRemoveErrorListener implements Response.ErrorListener {
	final DiskShareFragment fragment;

	ShareRemoveErrorListener(DiskShareFragment fragment) {
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
		this.fragment.showToastRes(R.string.share_cancel_error);
	}
}
