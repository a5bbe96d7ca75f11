/*
 * Volley success listener for a share request on the home fragment. The response must be null to
 * pass the Void cast, and it triggers the success toast.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.android.volley.Response;
import com.belrebex.uban.R;

class DiskHomeShareDoneListener implements Response.Listener {
	final DiskHomeFragment fragment;

	DiskHomeShareDoneListener(DiskHomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	public void onResponse(Object o) {
		Void result = (Void) o;
		this.onShareDone(result);
	}

	public void onShareDone(Void voidValue) {
		this.fragment.showToastRes(R.string.share_success);
	}
}
