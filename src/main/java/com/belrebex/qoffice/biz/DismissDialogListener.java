/*
 * Default cancel listener for BaseActivity's progress dialog. It dismisses whatever dialog the
 * activity's field holds when cancel fires, and leaves the field set.
 */
package com.belrebex.qoffice.biz;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnCancelListener {
    private final BaseActivity activity;

    DismissDialogListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.mProgressDialog.dismiss();
    }

}
