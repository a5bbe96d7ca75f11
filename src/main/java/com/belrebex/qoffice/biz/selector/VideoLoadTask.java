package com.belrebex.qoffice.biz.selector;

import com.belrebex.qoffice.biz.selector.loader.VideoLoader;
import com.belrebex.qoffice.biz.selector.support.ImageFolder;

import java.util.List;

class VideoLoadTask implements Runnable {
	final MultiVideoSelectorActivity activity;

	VideoLoadTask(MultiVideoSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs off the main thread; a null result posts nothing and keeps the current list.
		List<ImageFolder> tempList = VideoLoader.getInstance().listVideos();
		if (tempList != null) {
			activity.handler.post(new VideoLoadResultTask(this, tempList));
		}
	}
}
