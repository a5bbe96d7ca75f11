package com.belrebex.qoffice.biz.selector;

import android.support.v4.view.ViewPager;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
	final ShowAlbumImageActivity activity;

	PreviewPageChangeListener(ShowAlbumImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Stores the page so select clicks act on the visible picture.
		activity.position = position;
		activity.refreshIndicator();
	}

}
