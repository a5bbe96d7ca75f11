/*
 * Handles the share screen's sort menu. Rows 0 and 1 set the adapter's sort mode and save it under
 * DiskFileListSort, the same key the home screen uses, so the last choice in either screen is the
 * one stored.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.PreferenceStore;

class DiskShareSortClickListener implements AdapterView.OnItemClickListener {
	final DiskShareFragment fragment;

	DiskShareSortClickListener(DiskShareFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		switch (position) {
		case 0:
			this.fragment.adapter.setSortMode(0);
			PreferenceStore.getInstance().putInt("DiskFileListSort", 0);
			break;
		case 1:
			this.fragment.adapter.setSortMode(1);
			PreferenceStore.getInstance().putInt("DiskFileListSort", 1);
		}

		this.fragment.sortDialog.dismiss();
	}
}
