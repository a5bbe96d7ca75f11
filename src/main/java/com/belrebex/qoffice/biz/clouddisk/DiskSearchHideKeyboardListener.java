/*
 * Touch listener that hides the soft keyboard on the search screen whenever its view is touched,
 * returning false so the touch still proceeds.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.MotionEvent;
import android.view.View;

class DiskSearchHideKeyboardListener implements View.OnTouchListener {
    final DiskSearchActivity activity;

    DiskSearchHideKeyboardListener(DiskSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyBoard();
        return false;
    }
}
