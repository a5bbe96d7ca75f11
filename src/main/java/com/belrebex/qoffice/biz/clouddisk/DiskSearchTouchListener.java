/*
 * Touch listener for the search screen that consumes nothing: it returns false for every event and
 * leaves handling to the view.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.MotionEvent;
import android.view.View;

class DiskSearchTouchListener implements View.OnTouchListener {
    final DiskSearchActivity activity;

    DiskSearchTouchListener(DiskSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
