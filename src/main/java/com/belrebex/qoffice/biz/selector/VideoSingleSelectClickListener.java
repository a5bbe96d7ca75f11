package com.belrebex.qoffice.biz.selector;

import android.view.View;

import com.belrebex.qoffice.biz.selector.support.ImageFolder;

class VideoSingleSelectClickListener implements View.OnClickListener {
	final MultiVideoSelectorActivity activity;
	
	VideoSingleSelectClickListener(MultiVideoSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		ImageFolder ImageFolder = activity.selectedItems
				.get(position);
		// Only mode 1 reacts; in other modes this tap does nothing.
		if (activity.mode == 1) {
			activity.selectedPaths.clear();
			activity.selectedPaths.add(ImageFolder.getName());
			activity.submitResult();
		}
	}

}
