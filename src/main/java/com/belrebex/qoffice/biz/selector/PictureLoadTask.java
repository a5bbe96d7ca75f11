package com.belrebex.qoffice.biz.selector;

import com.belrebex.qoffice.biz.selector.loader.AlbumLoader;
import com.belrebex.qoffice.biz.selector.support.ImageItem;

import java.util.List;

/**
 * Lists one bucket off the main thread and hands the result to the activity handler.
 */
class PictureLoadTask implements Runnable {
	final MultiPictureSelectorActivity activity;

	final long bucketId;

	PictureLoadTask(MultiPictureSelectorActivity activity, long bucketId) {
		this.activity = activity;
		this.bucketId = bucketId;
	}

	@Override
	public void run() {
		List<ImageItem> tempList = AlbumLoader.getInstance().listImages(activity, bucketId);
		// A null list is dropped, leaving the grid as it was.
		if (tempList != null) {
			activity.handler.post(new PictureLoadResultTask(this, tempList));
		}
	}
}
