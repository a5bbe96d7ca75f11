/*
 * Three full-size child views each draw one white circle and run in a single AnimatorSet. The set
 * scales each circle from a sixth of its size up to full while fading it out, and every ripple has
 * its own start delay, so they run staggered. startRippleAnimation and stopRippleAnimation show or
 * hide the circles and run or end the set, guarded by animationRunning.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles that grow from the middle and fade out one after the other, behind the avatar of a call
 * that is ringing.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final int DURATION_MS = 3000;
    private static final float MAX_SCALE = 6.0f;

    private final List<View> rippleViews = new ArrayList<>();
    private final AnimatorSet animatorSet = new AnimatorSet();
    private boolean animationRunning;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One paint is shared by all the ripples.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            View ripple = new RippleView(context, paint);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(ripple, params);
            // Starting at 1/6 scale means each circle first shows at a sixth of its full size,
            // matching where its animation begins.
            ripple.setScaleX(1.0f / MAX_SCALE);
            ripple.setScaleY(1.0f / MAX_SCALE);
            ripple.setVisibility(INVISIBLE);
            rippleViews.add(ripple);
            // Delays come to 0, 1000 and 2000 ms, with i widened to long before the multiply. The
            // delay applies only to the first run; each animator then restarts every 3000 ms, so
            // the one-second spacing lasts.
            long delay = (long) i * DURATION_MS / RIPPLE_COUNT;
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 1.0f / MAX_SCALE, 1.0f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 1.0f / MAX_SCALE, 1.0f), delay));
            // Opacity falls from 0.6 to 0 as the circle reaches full size.
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 0.6f, 0f), delay));
        }
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION_MS);
        return animator;
    }

    public void startRippleAnimation() {
        // Repeated calls do nothing while the set runs, so it is not restarted midway.
        if (!animationRunning) {
            for (View ripple : rippleViews) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {
        if (animationRunning) {
            // The set is ended first, then the circles are hidden.
            animatorSet.end();
            for (View ripple : rippleViews) {
                ripple.setVisibility(INVISIBLE);
            }
            animationRunning = false;
        }
    }

    private static class RippleView extends View {
        private final Paint paint;

        RippleView(Context context, Paint paint) {
            super(context);
            this.paint = paint;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The circle fills the smaller side of the view; the scale animation, not the radius,
            // makes it grow.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
