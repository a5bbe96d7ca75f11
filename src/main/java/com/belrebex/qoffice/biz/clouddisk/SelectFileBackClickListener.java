/*
 * Back-arrow click handler that goes through onBackPressed, so it is handled the same way as the
 * system back key on the file picker.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

class SelectFileBackClickListener implements View.OnClickListener {
    final SelectFileForIMActivity activity;

    SelectFileBackClickListener(SelectFileForIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
