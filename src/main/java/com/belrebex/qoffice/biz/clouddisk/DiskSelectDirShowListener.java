/*
 * Click handler that rebuilds the company dialog through initCompanyDialog on every tap, then
 * shows it only if it is not already showing, avoiding a second show.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

class DiskSelectDirShowListener implements View.OnClickListener {
    final DiskSelectDirActivity activity;

    DiskSelectDirShowListener(DiskSelectDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initCompanyDialog();
        if (!activity.companyDialog.isShowing()) {
            activity.companyDialog.show();
        }
    }
}
