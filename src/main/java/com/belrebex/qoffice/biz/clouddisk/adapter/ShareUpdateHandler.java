/*
 * Applies transfer updates to a share row on the handler's looper thread. Each message carries the
 * holder, the share model and an event type. Progress shows the bar and a transferred/total label.
 * Success restores the date and size line and marks the entry as downloaded. Failure shows the
 * retry text and resets the download labels.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.uban.R;

class ShareUpdateHandler extends Handler {
	final ShareListAdapter adapter;
	
	ShareUpdateHandler(ShareListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with no payload are ignored, so only ShareUpdateMessage objects cause view
		// changes.
		if (msg.obj == null) {
			return;
		}

		ShareListAdapter.ShareUpdateMessage message = (ShareListAdapter.ShareUpdateMessage) msg.obj;

		ShareViewHolder holder = message.holder;
		DiskUserShareModel share = message.model;

		switch (message.type) {
		case 1:
			holder.shareToText.setVisibility(View.GONE);
			int newProgress = (int) share.getProgress();
			int progress = holder.progressBar.getProgress();
			// The bar only moves forward. For example, if the bar shows 40 and a late update
			// carries 30, the update is skipped entirely, labels included.
			if (progress <= newProgress) {
				holder.progressBar.setProgress(newProgress);
				holder.progressLayout.setVisibility(View.VISIBLE);
				holder.dateLayout.setVisibility(View.GONE);
				// Progress is treated as a percentage of the object size. For example, progress 25
				// of a 4,000,000-byte file gives 25 × 0.01 × 4,000,000 = 1,000,000 bytes shown
				// before the total.
				long currentSize = (long) (share.getProgress() * 0.01 * share.getObjectSize());
				holder.speedText.setText(FileSizeFormatter.formatSize(currentSize) + "/"
						+ FileSizeFormatter.formatSize(share.getObjectSize()));
			}
			break;
		case 2:
			holder.shareToText.setVisibility(View.VISIBLE);
			holder.progressLayout.setVisibility(View.GONE);
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.sizeText.setText(FileSizeFormatter.formatSize(share.getObjectSize()));
			holder.dateText.setText(share.getSharedTime());

			holder.haveDownloadIcon.setVisibility(View.VISIBLE);
			holder.action1Text.setText(R.string.operation_have_download);
			holder.download2Text.setText(R.string.operation_have_download);

			break;
		// The retry text is only made visible here. Its wording is whatever getView last set on
		// this row.
		case 3:
			holder.reUpload.setVisibility(View.VISIBLE);
			holder.shareToText.setVisibility(View.GONE);
			holder.progressLayout.setVisibility(View.GONE);
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.haveDownloadIcon.setVisibility(View.GONE);
			holder.action1Text.setText(R.string.operation_download);
			holder.download2Text.setText(R.string.operation_download);
			break;
		default:
			break;
		}
	}

}
