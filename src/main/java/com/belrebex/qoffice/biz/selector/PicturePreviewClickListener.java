package com.belrebex.qoffice.biz.selector;

import android.text.TextUtils;
import android.view.View;

import com.belnevio.freeza.util.ImageUriUtils;
import com.belrebex.qoffice.biz.selector.support.ImageItem;

import java.util.ArrayList;

class PicturePreviewClickListener implements View.OnClickListener {
	final MultiPictureSelectorActivity activity;

	PicturePreviewClickListener(MultiPictureSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int position = (int) view.getTag();
		ImageItem picture = activity.images.get(position);
		if (picture.getId() == 0 && TextUtils.isEmpty(picture.getName())
				&& position == 0) {
			activity.setLockUnanable(true);
			activity.cameraPhoto = ImageUriUtils.takePhoto(activity, 10000);
		} else {
			// Mode 1 is single pick: the tapped picture replaces any selection and is returned at
			// once.
			if (activity.mode == 1) {
				activity.selectedPaths.clear();
				activity.selectedPaths.add(picture.getName());
				activity.submitResult();
			} else {
				ArrayList<ImageItem> pictures = new ArrayList<>();
				pictures.addAll(activity.images);
				// Only bucket 0 carries the camera entry, so only there is the position shifted by
				// one, e.g. tap 3 opens preview page 2.
				if (activity.currentBucketId == 0) {
					// drop the camera entry at the head of the list
					position -= 1;
					pictures.remove(0);
				}
				ShowAlbumImageActivity.startForResult(activity, pictures, activity.selectedPaths, position, activity.maxCount - activity.existingCount, 123,
						activity.previewOption != 0);
			}
		}
	}
}
