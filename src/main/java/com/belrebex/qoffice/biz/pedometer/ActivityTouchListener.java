/*
 * Closes the "more" popup on every touch event. It returns false so the view goes on to handle the
 * touch normally.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
    final PedometerActivity activity;

    ActivityTouchListener(PedometerActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        activity.dismissMorePopup();
        return false;
    }
}
