package com.belrebex.qoffice.biz.selector;

import com.belnevio.freeza.image.MagicImageView;

class PhotoLoadListener implements MagicImageView.OnLoadListener {
	final SinglePictureActivity activity;

	PhotoLoadListener(SinglePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded() {
		// Second, larger load reuses the first image as placeholder; passing null stops another
		// reload.
		activity.photoView.loadImageUrl(activity.url, 1000,
				activity.photoView.getDrawable(), null);
	}
}
