/*
 * Touch listener for the create-folder screen that returns false for every event, so touches are
 * never consumed and the view keeps its normal handling.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.MotionEvent;
import android.view.View;

class CreateFolderTouchListener implements View.OnTouchListener {
    final CreateFolderActivity activity;

    CreateFolderTouchListener(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }
}
