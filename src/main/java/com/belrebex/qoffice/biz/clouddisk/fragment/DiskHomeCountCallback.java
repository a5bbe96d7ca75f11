/*
 * Counts the same way as the batch callback. Each completed request, success or failure, bumps the
 * fragment's shared finishedCount, then checkBatchFinished receives this callback's index and the
 * new count.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class DiskHomeCountCallback extends ContextApiCallback {
	final DiskHomeFragment fragment;
	final int index;

	DiskHomeCountCallback(DiskHomeFragment fragment, Context context, int batchIndex) {
		super(context);
		this.fragment = fragment;
		this.index = batchIndex;
	}

	public void onDataSuccess(Object data) {
		Void result = (Void) data;
		this.onCountStepDone(result);
	}

	/**
	 * Failures also bump failedCount. With 3 steps where one fails, the counts end at 3 finished
	 * and 1 failed.
	 */
	public void onException(int code, String message) {
		this.fragment.finishedCount++;
		this.fragment.failedCount++;
		this.fragment.checkBatchFinished(this.index, this.fragment.finishedCount);
	}

	public void onCountStepDone(Void result) {
		this.fragment.finishedCount++;
		this.fragment.checkBatchFinished(this.index, this.fragment.finishedCount);
	}
}
