/*
 * For any Volley failure, shows the same share error toast as the other error listener and ignores
 * the error's details.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.uban.R;

class DiskHomeShareFailListener implements Response.ErrorListener {
	final DiskHomeFragment fragment;

	DiskHomeShareFailListener(DiskHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
		this.fragment.showToastRes(R.string.share_error);
	}
}
