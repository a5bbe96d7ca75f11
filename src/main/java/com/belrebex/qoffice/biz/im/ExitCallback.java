/*
 * Handles the result of an exit request. On success it hides the progress dialog and finishes the
 * chat activity; on failure the base class handles the error first and only the dialog is hidden.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ExitCallback extends ContextApiCallback {

    final ChatDetailActivity activity;

    ExitCallback(ChatDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The cast accepts only null, since Void has no instances; any other payload throws
        // ClassCastException.
        onSaveFinished((Void) data);
    }

    public void onSaveFinished(Void object) {
        activity.hideProgressDialog();
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String msg) {
        super.onException(errorCode, msg);
        // The activity is not finished here, so it stays open after a failure.
        activity.hideProgressDialog();
    }

}
