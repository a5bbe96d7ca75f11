package com.belrebex.qoffice.biz.selector;

import java.util.List;

class PictureLoadResultTask implements Runnable {
	final PictureLoadTask task;

	final List images;

	PictureLoadResultTask(PictureLoadTask task, List images) {
		this.task = task;
		this.images = images;
	}

	@Override
	public void run() {
		// Clear first so prepareImages and addAll rebuild the list rather than append to the old
		// one.
		task.activity.images.clear();
		task.activity.prepareImages(images);
		task.activity.images
				.addAll(images);
		task.activity.imageAdapter.notifyDataSetChanged();
	}
}
