/*
 * Redraws the home fragment's list for any message it receives, on the thread whose looper was
 * current when the handler was created.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.os.Handler;
import android.os.Message;

class DiskHomeRefreshHandler extends Handler {
	final DiskHomeFragment fragment;

	DiskHomeRefreshHandler(DiskHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		this.fragment.adapter.notifyDataSetChanged();
	}
}
