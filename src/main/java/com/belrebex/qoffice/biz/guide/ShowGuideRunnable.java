/*
 * Posted by GuideOverlayView.show after its delay. It attaches the overlay to the activity's decor
 * view, registers TargetLayoutListener on the target, and then makes the overlay visible with a
 * fade-in.
 */
package com.belrebex.qoffice.biz.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belrebex.uban.R;

class ShowGuideRunnable implements Runnable {
    final GuideOverlayView overlay;
    final Activity activity;

    ShowGuideRunnable(GuideOverlayView overlay, Activity activity) {
        this.overlay = overlay;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay);
        // The hole can only be placed after the target is laid out, so the listener does the
        // positioning.
        overlay.target.getViewTreeObserver().addOnGlobalLayoutListener(new TargetLayoutListener(this));
        overlay.setVisibility(View.VISIBLE);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(overlay.getContext(), R.anim.fade_in);
        overlay.startAnimation(fadeInAnimation);

    }
}
