/*
 * Volley error listener for a home-fragment share request. Any error, whatever its cause, only
 * shows the share error toast.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.uban.R;

class DiskHomeShareErrorListener implements Response.ErrorListener {
	final DiskHomeFragment fragment;

	DiskHomeShareErrorListener(DiskHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
		this.fragment.showToastRes(R.string.share_error);
	}
}
