/*
 * Click handler that closes the directory picker; unlike the confirm handler, it sets no result
 * first.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

class DiskSelectDirCancelListener implements View.OnClickListener {
    final DiskSelectDirActivity activity;

    DiskSelectDirCancelListener(DiskSelectDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
