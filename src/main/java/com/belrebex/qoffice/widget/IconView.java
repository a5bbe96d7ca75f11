/*
 * An ImageView that makes itself clickable and passes its platform click to OnIconClickListener,
 * with itself as the argument. Touches go on to ImageView's handling in every mode, so taps still
 * become clicks. Only in ACTION_MODE_PRESS does touch down also shrink the view to 90%, and up or
 * cancel bring it back to full size. Each of these is a new 100ms AnimatorSet with an
 * IconAnimatorListener, and animationState marks the phase.
 */
package com.belrebex.qoffice.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Icon that tells its listener when it is tapped. In action mode 2 it shrinks a little while
 * pressed and springs back when let go; otherwise it stays still.
 */
public class IconView extends ImageView {

	public interface OnIconClickListener {
		void onIconClick(IconView iconView);
	}

	public static final int ACTION_MODE_PRESS = 2;
	private static final float PRESSED_SCALE = 0.9f;
	private static final long DURATION_MS = 100;

	/** 0 at rest, 1 shrinking, 3 shrunk, 2 growing back. */
	int animationState;
	private int actionMode;
	private OnIconClickListener listener;

	public IconView(Context context) {
		super(context);
		init();
	}

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Clickable so that ImageView turns taps into clicks and the listener set below fires.
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps do nothing. The listener is read on each click, so it
				// can be set or replaced at any time.
				if (listener != null) {
					listener.onIconClick(IconView.this);
				}
			}
		});
	}

	public void setIconClickListener(OnIconClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Any value other than 2 turns the press animation off; until this is called the mode is 0.
	 */
	public void setActionMode(int mode) {
		actionMode = mode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (actionMode == ACTION_MODE_PRESS) {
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
		}
		return super.onTouchEvent(event);
	}

	private void scaleTo(float scale) {
		AnimatorSet set = new AnimatorSet();
		// With one value given, each axis animates from its current scale, so a release mid-shrink
		// grows back from the reached size.
		set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", scale), ObjectAnimator.ofFloat(this, "scaleY", scale));
		set.setDuration(DURATION_MS);
		set.addListener(new IconAnimatorListener(this));
		set.start();
	}
}
