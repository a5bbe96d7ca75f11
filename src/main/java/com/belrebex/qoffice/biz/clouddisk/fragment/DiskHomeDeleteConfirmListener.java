/*
 * Deletes one disk entry once the user confirms. Directories and files go to different disk
 * manager calls, and the success callbacks remove from the adapter the list position captured
 * here.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class DiskHomeDeleteConfirmListener implements CommonDialog.CommonConfirmCallback {
	final DiskHomeFragment fragment;
	final UploadInfoVo uploadInfo;
	final int position;

	DiskHomeDeleteConfirmListener(DiskHomeFragment fragment,
			UploadInfoVo uploadInfo, int position) {
		this.fragment = fragment;
		this.uploadInfo = uploadInfo;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		if (uploadInfo.isDir()) {
			fragment.diskManager.deleteDir(uploadInfo,
					new DiskHomeDeleteDirCallback(this,
							fragment.context));
		} else {
			fragment.diskManager.deleteFile(uploadInfo,
					new DiskHomeDeleteFileCallback(
							this, fragment.context));
		}
	}
}
