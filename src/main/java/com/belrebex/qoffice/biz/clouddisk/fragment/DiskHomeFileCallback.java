/*
 * Receives a file listing for the disk home fragment. The raw payload is cast to a list of disk
 * file models and handed to onFilesLoaded; the progress and error callbacks have no effect.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.MyUDiskFile;

import java.util.List;

class DiskHomeFileCallback implements ApiCallback {
	final DiskHomeFragment fragment;

	DiskHomeFileCallback(DiskHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onDataReceived(Object data) {
		List files = (List) data;
		this.onFilesLoaded(files);
	}

	public void onProgress(Object data, int progress) {
	}

	public void onException(int code, String message) {
	}

	public void onFilesLoaded(List<MyUDiskFile> files) {
	}
}
