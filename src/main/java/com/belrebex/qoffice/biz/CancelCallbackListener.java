/*
 * Cancel listener that setProgressDialogCallBack installs. When the user cancels, it dismisses the
 * activity's current progress dialog and then notifies the given callback.
 */
package com.belrebex.qoffice.biz;

import android.content.DialogInterface;

class CancelCallbackListener implements DialogInterface.OnCancelListener {
    private final BaseActivity activity;
    private final BaseActivity.CancelCallback callback;

    CancelCallbackListener(final BaseActivity activity, final BaseActivity.CancelCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.mProgressDialog.dismiss();
        callback.onCancelled();
    }
}
