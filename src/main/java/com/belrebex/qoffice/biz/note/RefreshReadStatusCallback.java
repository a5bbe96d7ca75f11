/*
 * Redraws the read status and hides the progress dialog when the request succeeds; on failure the
 * dialog is hidden after the base handling, leaving the shown status as it was.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class RefreshReadStatusCallback extends ContextApiCallback<Void> {

    final NoteReadStatusActivity activity;

    RefreshReadStatusCallback(NoteReadStatusActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.showReadStatus();
        activity.hideProgressDialog();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
