/*
 * Closes the disk home menus whenever its view is touched; returning false leaves the touch
 * unconsumed for scrolling and clicks.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.MotionEvent;
import android.view.View;

class DiskHomeTouchListener implements View.OnTouchListener {
    final DiskHomeActivity activity;

    DiskHomeTouchListener(DiskHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissMenus();
        return false;
    }
}
