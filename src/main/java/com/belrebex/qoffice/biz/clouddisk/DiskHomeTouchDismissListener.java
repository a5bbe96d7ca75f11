/*
 * Touch listener that closes the disk home activity's open menus on any touch, then returns false
 * so the touched view still handles the event.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.MotionEvent;
import android.view.View;

class DiskHomeTouchDismissListener implements View.OnTouchListener {
    final DiskHomeActivity activity;

    DiskHomeTouchDismissListener(DiskHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissMenus();
        return false;
    }
}
