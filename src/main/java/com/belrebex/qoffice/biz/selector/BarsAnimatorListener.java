package com.belrebex.qoffice.biz.selector;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Hides the album list and its backdrop once the bars animation ends or is cancelled, so neither
 * stays on screen.
 */
class BarsAnimatorListener implements Animator.AnimatorListener {
	final MultiPictureSelectorActivity activity;

	BarsAnimatorListener(MultiPictureSelectorActivity activity) {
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
		activity.albumListView.setVisibility(View.GONE);
		activity.albumBackgroundView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		activity.albumListView.setVisibility(View.GONE);
		activity.albumBackgroundView.setVisibility(View.GONE);

	}
}
