/*
 * Closes the share popup on every touch event. It returns false so the touched view still handles
 * the event as usual.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchHideListener implements View.OnTouchListener {
    final PedometerActivity activity;

    ActivityTouchHideListener(PedometerActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        activity.dismissSharePopup();
        return false;
    }
}
