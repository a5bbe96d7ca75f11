package com.belrebex.qoffice.biz.selector;

import java.util.List;

class AlbumLoadResultTask implements Runnable {
	final AlbumLoadTask task;

	final List albums;

	AlbumLoadResultTask(AlbumLoadTask task, List albums) {
		this.task = task;
		this.albums = albums;
	}

	@Override
	public void run() {
		// A null result still refreshes the adapter but adds nothing.
		if (albums != null) {
			task.activity.albums.addAll(albums);
		}
		task.activity.albumAdapter.notifyDataSetChanged();
	}
}
