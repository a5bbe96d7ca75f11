/*
 * Redraws the share fragment's list for any incoming message, whatever its what code or payload.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.os.Handler;
import android.os.Message;

class DiskShareRefreshHandler extends Handler {
	final DiskShareFragment fragment;

	DiskShareRefreshHandler(DiskShareFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		this.fragment.adapter.notifyDataSetChanged();
	}
}
