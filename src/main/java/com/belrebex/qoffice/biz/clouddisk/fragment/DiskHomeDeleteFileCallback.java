/*
 * Counterpart for file deletes: on success it removes the adapter row at the confirming listener's
 * stored position, the same step used after a directory delete.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class DiskHomeDeleteFileCallback extends ContextApiCallback {
	final DiskHomeDeleteConfirmListener parent;

	DiskHomeDeleteFileCallback(DiskHomeDeleteConfirmListener parent,
			Context context) {
		super(context);
		this.parent = parent;
	}

	public void onDataSuccess(Object data) {
		Void result = (Void) data;
		this.onFileDeleted(result);
	}

	public void onFileDeleted(Void voidValue) {
		parent.fragment.adapter.removeItem(parent.position);
	}
}
