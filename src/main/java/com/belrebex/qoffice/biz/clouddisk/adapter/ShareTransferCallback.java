/*
 * Relays transfer events for one share to the adapter's updateHandler as ShareUpdateRunnable
 * posts: type 1 for progress, 2 for success and 3 for failure. Progress and speed are stored in
 * the model before posting, because the handler later reads them from the model and not from the
 * event.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.qoffice.biz.clouddisk.file.TransferCallback;

class ShareTransferCallback implements TransferCallback {
	final ShareListAdapter adapter;
	final ShareViewHolder holder;
	final DiskUserShareModel model;
	
	ShareTransferCallback(ShareListAdapter adapter, DiskUserShareModel model, ShareViewHolder holder) {
		this.adapter = adapter;
		this.model = model;
		this.holder = holder;
	}
	
	@Override
	public void onProgress(long current, long speed) {
		model.setProgress(current);
		model.setSpeed(speed);
		// Posting lets this callback be called from any thread, since the views are only touched
		// on updateHandler's looper.
		adapter.updateHandler.post(adapter.new ShareUpdateRunnable(1, holder, model));
	}

	@Override
	public void onSuccess() {
		adapter.updateHandler.post(adapter.new ShareUpdateRunnable(2, holder, model));
	}

	@Override
	public void onFailure() {
		adapter.updateHandler.post(adapter.new ShareUpdateRunnable(3, holder, model));
	}

}
