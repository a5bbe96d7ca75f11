/*
 * Runs on each global layout of the target until the target has a nonzero size. Each run converts
 * the overlay's center to window coordinates, fills in a default radius, then rebuilds the
 * custom-view layout and redraws.
 */
package com.belrebex.qoffice.biz.guide;

import android.graphics.Point;
import android.view.ViewTreeObserver;

class TargetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShowGuideRunnable runnable;

    TargetLayoutListener(ShowGuideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onGlobalLayout() {
        // targetMeasured is set before the work below, so the current pass still computes and
        // later passes do nothing. Passes with a zero-size target repeat the work.
        if (!runnable.overlay.targetMeasured) {
            if (runnable.overlay.target.getHeight() > 0 && runnable.overlay.target.getWidth() > 0) {
                runnable.overlay.targetMeasured = true;
            }

            if (!runnable.overlay.hasCustomCenter) {
                int targetLocation[] = new int[2];
                runnable.overlay.target.getLocationInWindow(targetLocation);
                int centerX = targetLocation[0] + runnable.overlay.target.getWidth() / 2;
                int centerY = targetLocation[1] + runnable.overlay.target.getHeight() / 2;
                Point targetPoint = new Point(centerX, centerY);
                runnable.overlay.targetCenter = targetPoint;

                if (runnable.overlay.radius == 0) {
                    // Example: a 96-pixel-wide target with no radius set gets radius 48.
                    runnable.overlay.radius = runnable.overlay.target.getWidth() / 2;
                }
            } else {
                int targetLocation[] = new int[2];
                runnable.overlay.target.getLocationInWindow(targetLocation);
                // The custom center was given relative to the target, so the target's window
                // position is added to it.
                int centerX = targetLocation[0] + runnable.overlay.targetCenter.x;
                int centerY = targetLocation[1] + runnable.overlay.targetCenter.y;
                Point targetPoint = new Point(centerX, centerY);
                runnable.overlay.targetCenter = targetPoint;
            }

            try {
                // Exceptions from relayout or redraw are swallowed, so a failure leaves the
                // overlay as it was.
                runnable.overlay.updateLayout();
                runnable.overlay.invalidate();
            } catch (Exception e) {
            }
        }
    }
}
