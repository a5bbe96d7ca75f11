/*
 * When a directory delete succeeds, removes the row at the confirming listener's stored position
 * from the home fragment's adapter. The payload is cast to Void, and only null passes that cast.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class DiskHomeDeleteDirCallback extends ContextApiCallback {
	final DiskHomeDeleteConfirmListener parent;

	DiskHomeDeleteDirCallback(DiskHomeDeleteConfirmListener parent,
			Context context) {
		super(context);
		this.parent = parent;
	}

	public void onDataSuccess(Object data) {
		Void result = (Void) data;
		this.onDirDeleted(result);
	}

	public void onDirDeleted(Void voidValue) {
		parent.fragment.adapter.removeItem(parent.position);
	}
}
