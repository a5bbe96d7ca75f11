/*
 * Success sets the received-note screen read-only and hides the progress dialog; failure hides the
 * dialog after the base handling and leaves the screen editable state unchanged.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ReloadCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    ReloadCallback(NoteFromOthersDetailsActivity activity, Context context) {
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
