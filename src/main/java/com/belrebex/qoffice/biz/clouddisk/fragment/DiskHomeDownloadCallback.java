/*
 * Relays one file's download events to the transfer callback that the disk manager keeps for that
 * file. Each ApiCallback event looks up that callback in the manager's map under the file's id,
 * and passes on progress, failure or success when one is there.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import java.io.File;

/**
 * Holds the fragment and the file it was created for. The map is looked up again on every event,
 * so a callback registered or removed while the download runs is taken into account.
 */
class DiskHomeDownloadCallback implements ApiCallback {
	final DiskHomeFragment fragment;
	final UploadInfoVo uploadInfo;

	DiskHomeDownloadCallback(DiskHomeFragment fragment, UploadInfoVo vo) {
		this.fragment = fragment;
		this.uploadInfo = vo;
	}

	public void onDataReceived(Object data) {
		// The data must be a File. A received result then takes the same path as a direct
		// onDownloadFinished call.
		File file = (File) data;
		this.onDownloadFinished(file);
	}

	/**
	 * Progress is forwarded only while a TransferCallback is registered under this file id; data
	 * must be an UploadInfoVo for its speed.
	 */
	public void onProgress(Object data, int progress) {
		if (this.fragment.diskManager.getCallbackHashMap().get(
				uploadInfo.getFileId()) != null) {
			this.fragment.diskManager
					.getCallbackHashMap().get(
							uploadInfo.getFileId())
					.onProgress(progress, ((UploadInfoVo) data)
							.getSpeed());
		}

	}

	/**
	 * Always shows the message, even if no TransferCallback is registered for this file id.
	 */
	public void onException(int code, String message) {
		this.fragment.showToast5(message);
		if (this.fragment.diskManager.getCallbackHashMap().get(
				uploadInfo.getFileId()) != null) {
			this.fragment.diskManager
					.getCallbackHashMap().get(
							uploadInfo.getFileId())
					.onFailure();
		}
	}

	/**
	 * The downloaded file itself is unused; only the registered callback, if any, is told of
	 * success.
	 */
	public void onDownloadFinished(File file) {
		if (this.fragment.diskManager.getCallbackHashMap().get(
				uploadInfo.getFileId()) != null) {
			this.fragment.diskManager
					.getCallbackHashMap().get(
							uploadInfo.getFileId())
					.onSuccess();
		}

	}
}
