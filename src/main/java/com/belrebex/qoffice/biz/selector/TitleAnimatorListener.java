package com.belrebex.qoffice.biz.selector;

import com.nineoldandroids.animation.Animator;

class TitleAnimatorListener implements Animator.AnimatorListener {
	final SinglePictureActivity activity;

	TitleAnimatorListener(SinglePictureActivity activity) {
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
		// Cleared at animation end, so a tap mid-hide still sees the title as shown.
		activity.titleShown = false;
	}
	@Override
	public void onAnimationCancel(Animator animation) {

	}
}
