/*
 * Handles the per-file menu of the disk home screen for the entry it was built with. Row 0 shares
 * the entry, row 1 removes it, and any tap, including other rows, closes the file menu dialog.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class DiskHomeFileMenuClickListener implements AdapterView.OnItemClickListener {
	final DiskHomeFragment fragment;
	final UploadInfoVo uploadInfo;

	DiskHomeFileMenuClickListener(DiskHomeFragment fragment, UploadInfoVo uploadInfo) {
		this.fragment = fragment;
		this.uploadInfo = uploadInfo;
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		switch (position) {
		case 0:
			this.fragment.shareFile(this.uploadInfo);
			break;
		case 1:
			this.fragment.removeFile(this.uploadInfo);
		}

		this.fragment.fileMenuDialog.dismiss();
	}
}
