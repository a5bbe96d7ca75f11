/*
 * Applies the sort choice on the home screen. Rows 0 and 1 set the adapter's sort mode, passing
 * the fragment's root directory, and save it under DiskFileListSort, the same key the share
 * screen's sort listener writes. Other rows only close the dialog.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.PreferenceStore;

class DiskHomeSortMenuClickListener implements AdapterView.OnItemClickListener {
	final DiskHomeFragment fragment;

	DiskHomeSortMenuClickListener(DiskHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id) {
		switch (position) {
			case 0:
				this.fragment.adapter.setSortMode(0, this.fragment.rootDir);
				PreferenceStore.getInstance().putInt("DiskFileListSort", 0);
				break;
			case 1:
				this.fragment.adapter.setSortMode(1, this.fragment.rootDir);
				PreferenceStore.getInstance().putInt("DiskFileListSort", 1);
		}

		this.fragment.sortDialog.dismiss();
	}
}
