/*
 * Hides the progress dialog and finishes the received-note screen when the request succeeds; on
 * failure it hides the dialog after the base error handling and leaves the screen open.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class FinishCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    FinishCallback(NoteFromOthersDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.hideProgressDialog();
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
