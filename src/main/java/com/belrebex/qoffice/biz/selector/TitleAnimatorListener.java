package com.belrebex.qoffice.biz.selector;

import com.nineoldandroids.a.a;

class TitleAnimatorListener implements a.a_2 {
	final SinglePictureActivity activity;

	TitleAnimatorListener(SinglePictureActivity activity) {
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
		// Cleared at animation end, so a tap mid-hide still sees the title as shown.
		activity.titleShown = false;
	}
	@Override
	public void c(a animation) {

	}
}
