/*
 * Counts one finished step of a batch on the disk home fragment. Every callback of the batch
 * updates the fragment's shared finishedCount and failedCount fields, then asks checkBatchFinished
 * whether the batch is done.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class DiskHomeBatchCallback extends ContextApiCallback {
	final DiskHomeFragment fragment;
	final int index;

	DiskHomeBatchCallback(DiskHomeFragment fragment, Context context, int batchIndex) {
		super(context);
		this.fragment = fragment;
		this.index = batchIndex;
	}

	public void onDataSuccess(Object data) {
		Void result = (Void) data;
		this.onBatchStepDone(result);
	}

	/**
	 * A failure still counts as finished, so the batch can complete even when some steps fail.
	 */
	public void onException(int code, String message) {
		this.fragment.finishedCount++;
		this.fragment.failedCount++;
		this.fragment.checkBatchFinished(this.index, this.fragment.finishedCount);
	}

	public void onBatchStepDone(Void result) {
		this.fragment.finishedCount++;
		this.fragment.checkBatchFinished(this.index, this.fragment.finishedCount);
	}
}
