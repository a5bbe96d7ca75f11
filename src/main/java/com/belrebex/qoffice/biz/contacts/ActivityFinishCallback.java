/*
 * Handles an API call that returns no data. On success it hides the activity's progress dialog and
 * finishes the activity; on error it only hides the dialog.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ActivityFinishCallback extends ContextApiCallback<Void> {

    final SelectPersonActivity activity;

    ActivityFinishCallback(SelectPersonActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void aVoid) {
        onFinishSuccess(aVoid);
    }

    public void onFinishSuccess(Void aVoid) {
        activity.hideProgressDialog();
        activity.finish();
    }

    @Override
    public void onException(int errCode, String msg) {
        // The base class handles the error first, and the activity is not finished on this path,
        // so it stays open.
        super.onException(errCode, msg);
        activity.hideProgressDialog();
    }
}
