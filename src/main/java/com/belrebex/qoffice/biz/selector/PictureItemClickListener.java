package com.belrebex.qoffice.biz.selector;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belnevio.freeza.util.ImageUriUtils;
import com.belrebex.qoffice.biz.selector.support.ImageItem;
import com.belrebex.uban.R;

class PictureItemClickListener implements View.OnClickListener {
	final MultiPictureSelectorActivity activity;

	PictureItemClickListener(MultiPictureSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the adapter position; it indexes images, including the camera entry at 0.
		int position = (int) v.getTag();
		ImageItem picture = activity.images.get(position);
		// An entry with id 0, no name and position 0 is the camera tile, not a picture.
		if (picture.getId() == 0 && TextUtils.isEmpty(picture.getName())
				&& position == 0) {
			activity.setLockUnanable(true);
			activity.cameraPhoto = ImageUriUtils.takePhoto(activity, 10000);
		} else {
			if (picture.getIndex() == 0) {
				// Room left is maxCount minus existingCount, e.g. 9 - 2 allows 7 new picks.
				if (activity.selectedPaths.size() >= activity.maxCount
						- activity.existingCount) {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.multi_picture_selected_full),
							Toast.LENGTH_SHORT).show();
					return;
				}
				picture.setIndex(1);
				// Guard keeps a path from being added twice if index and list disagree.
				if (!activity.selectedPaths.contains(picture.getName())) {
					activity.selectedPaths.add(picture.getName());
				}
			} else {
				picture.setIndex(0);
				activity.selectedPaths.remove(picture.getName());
			}
		}

		activity.updateSelectionState();
		activity.imageAdapter.notifyDataSetChanged();
	}
}
