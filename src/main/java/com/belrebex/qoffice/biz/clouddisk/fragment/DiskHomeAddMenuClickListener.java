/*
 * Handles taps in the disk home screen's add menu. Each row opens a picker or upload screen whose
 * result returns to the fragment, and every tap closes the menu dialog.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.selector.MultiVideoSelectorActivity;

class DiskHomeAddMenuClickListener implements AdapterView.OnItemClickListener {
	final DiskHomeFragment fragment;

	DiskHomeAddMenuClickListener(DiskHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		switch (position) {
		case 0:
			// Both media pickers get the current directory's path, or an empty string when no
			// directory is set. The numeric arguments are passed through unchanged.
			MultiPictureSelectorActivity.startForFragment(this.fragment.getActivity(), 0, 10001, 9,
					this.fragment, this.fragment.currentDir == null?"":this.fragment.currentDir.getFilePath());
			break;
		case 1:
			MultiVideoSelectorActivity.startForFragment(this.fragment.getActivity(),
					10004, 9, this.fragment, this.fragment.currentDir == null?"":this.fragment.currentDir.getFilePath());
			break;
		case 2:
			DiskUploadSelectActivity.startForResultFromFragment(this.fragment.getActivity(), this.fragment);
		}

		this.fragment.menuDialog.dismiss();
	}
}
