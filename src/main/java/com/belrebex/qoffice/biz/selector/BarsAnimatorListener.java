package com.belrebex.qoffice.biz.selector;

import android.view.View;

import com.nineoldandroids.a.a;

/**
 * Hides the album list and its backdrop once the bars animation ends or is cancelled, so neither
 * stays on screen.
 */
class BarsAnimatorListener implements a.a_2 {
	final MultiPictureSelectorActivity activity;

	BarsAnimatorListener(MultiPictureSelectorActivity activity) {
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
		activity.albumListView.setVisibility(View.GONE);
		activity.albumBackgroundView.setVisibility(View.GONE);
	}

	@Override
	public void c(a animation) {
		activity.albumListView.setVisibility(View.GONE);
		activity.albumBackgroundView.setVisibility(View.GONE);

	}
}
