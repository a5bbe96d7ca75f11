/*
 * Shrinks the icon to 90% over 100ms on touch down and brings it back to full size on up or
 * cancel. animationState records the phase. Each step starts a fresh AnimatorSet whose listener is
 * a FontIconAnimatorListener for this view.
 */
package com.belrebex.qoffice.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Font icon that shrinks a little while pressed and springs back when let go, as IconView does.
 */
public class FontIconView extends FontIcon {

	private static final float PRESSED_SCALE = 0.9f;
	private static final long DURATION_MS = 100;

	/** 0 at rest, 1 shrinking, 3 shrunk, 2 growing back. */
	int animationState;

	public FontIconView(Context context) {
		super(context);
	}

	public FontIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			animationState = 1;
			scaleTo(PRESSED_SCALE);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			animationState = 2;
			scaleTo(1f);
			break;
		default:
			break;
		}
		// The event still goes to FontIcon, so its click handling and return value are the same as
		// without the animation.
		return super.onTouchEvent(event);
	}

	private void scaleTo(float scale) {
		AnimatorSet set = new AnimatorSet();
		// With one value given, each axis animates from its current scale, so a release mid-shrink
		// grows back from wherever the shrink had reached.
		set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", scale), ObjectAnimator.ofFloat(this, "scaleY", scale));
		set.setDuration(DURATION_MS);
		set.addListener(new FontIconAnimatorListener(this));
		set.start();
	}
}
