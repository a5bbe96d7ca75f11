/*
 * Volley error listener for cancelling a share on the share fragment. Any failure shows the cancel
 * error toast.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.uban.R;

class ShareCancelErrorListener implements Response.ErrorListener {
	final DiskShareFragment fragment;

	ShareCancelErrorListener(DiskShareFragment fragment) {
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
		this.fragment.showToastRes(R.string.share_cancel_error);
	}
}
