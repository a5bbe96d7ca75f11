package com.belrebex.qoffice.biz.selector;

import com.belrebex.qoffice.biz.selector.loader.AlbumLoader;
import com.belrebex.qoffice.biz.selector.support.AlbumInfo;

import java.util.List;

class AlbumLoadTask implements Runnable {
	final MultiPictureSelectorActivity activity;

	AlbumLoadTask(MultiPictureSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Albums are read off the main thread; the result, even null, is posted back.
		List<AlbumInfo> albumInfos = AlbumLoader.getInstance().listAlbums(activity);
		activity.handler.post(new AlbumLoadResultTask(this, albumInfos));
	}
}
