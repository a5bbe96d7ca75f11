/*
 * On success, switches the received-note screen to read-only and hides the progress dialog; on
 * failure it only hides the dialog after the base error handling.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class RefreshCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    RefreshCallback(NoteFromOthersDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.setReadOnly();
        activity.hideProgressDialog();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
