package com.belrebex.qoffice.biz.selector;

import java.util.List;

class VideoLoadResultTask implements Runnable {
	final VideoLoadTask task;

	final List videos;

	VideoLoadResultTask(VideoLoadTask task, List videos) {
		this.task = task;
		this.videos = videos;
	}

	@Override
	public void run() {
		// Replaced wholesale so a reload does not duplicate entries.
		task.activity.selectedItems.clear();
		task.activity.selectedItems.addAll(videos);
		task.activity.adapter.notifyDataSetChanged();
	}
}
