package com.belrebex.qoffice.biz.selector;

import com.nineoldandroids.animation.Animator;

class PreviewAnimatorListener implements Animator.AnimatorListener {
	final ShowAlbumImageActivity activity;

	PreviewAnimatorListener(ShowAlbumImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The flag turns false only when the hide animation ends.
		activity.barsVisible = false;

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}
}
