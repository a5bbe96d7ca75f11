package com.belrebex.qoffice.biz.selector;

import android.view.View;
import android.widget.Toast;

import com.belrebex.qoffice.biz.selector.support.ImageItem;
import com.belrebex.uban.R;

class PreviewSelectClickListener implements View.OnClickListener {
	final ShowAlbumImageActivity activity;

	PreviewSelectClickListener(ShowAlbumImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Acts on the picture at the current pager position.
		ImageItem picture = activity.imageItems.get(activity.position);
		if (picture.getIndex() == 0) {
			// Here maxCount is the remaining room already passed in by the picture selector.
			if (activity.selectedUrls.size() >= activity.maxCount) {
				Toast.makeText(activity,
						R.string.multi_picture_selected_full,
						Toast.LENGTH_SHORT).show();
				return;
			}
			picture.setIndex(1);
			// Guard keeps a path from being added twice.
			if (!activity.selectedUrls.contains(picture.getName())) {
				activity.selectedUrls.add(picture.getName());
			}
		} else {
			picture.setIndex(0);
			activity.selectedUrls.remove(picture.getName());
		}

		activity.refreshIndicator();
	}
}
