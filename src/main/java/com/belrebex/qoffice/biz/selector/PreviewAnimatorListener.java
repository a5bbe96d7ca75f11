package com.belrebex.qoffice.biz.selector;

import com.nineoldandroids.a.a;

class PreviewAnimatorListener implements a.a_2 {
	final ShowAlbumImageActivity activity;

	PreviewAnimatorListener(ShowAlbumImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a animation) {

	}

	@Override
	public void d(a animation) {

	}

	@Override
	public void b(a animation) {
		// The flag turns false only when the hide animation ends.
		activity.barsVisible = false;

	}

	@Override
	public void c(a animation) {

	}
}
