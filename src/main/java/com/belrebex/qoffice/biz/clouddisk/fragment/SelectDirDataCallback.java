/*
 * Loads directories into the select-dir fragment. The received list goes through the fragment's
 * filterDirs before it is set on the adapter, and a failure shows its message as a toast.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import java.util.List;

class SelectDirDataCallback extends ContextApiCallback {
	final SelectDirFragment fragment;

	SelectDirDataCallback(SelectDirFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	public void onDataSuccess(Object data) {
		List dirs = (List) data;
		this.onDirsLoaded(dirs);
	}

	public void onException(int code, String message) {
		this.fragment.showToast5(message);
	}

	public void onDirsLoaded(List<UploadInfoVo> dirs) {
		this.fragment.adapter.setItems(this.fragment.filterDirs(dirs));
	}
}
