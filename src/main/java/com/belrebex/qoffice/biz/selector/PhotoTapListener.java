package com.belrebex.qoffice.biz.selector;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
	final SinglePictureActivity activity;

	PhotoTapListener(SinglePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoTap(android.view.View view, float v, float v2) {
		// Tapping the photo toggles the title by the titleShown flag.
		if (activity.titleShown) {
			activity.hideTitle();
		} else {
			activity.showTitle();
		}
	}
}
