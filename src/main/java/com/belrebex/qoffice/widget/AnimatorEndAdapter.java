package com.belrebex.qoffice.widget;

import android.animation.Animator;

/**
 * Animator listener that only needs the end: the other callbacks do nothing.
 */
abstract class AnimatorEndAdapter implements Animator.AnimatorListener {

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
