/*
 * Click listener that makes its view act like the back key by calling the activity's
 * onBackPressed.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final DiskSelectDirActivity activity;

    BackClickListener(DiskSelectDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
