/*
 * Ignores a successful result and passes errors straight to the base class's handling; neither
 * method reads the stored activity reference.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class QuietCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    QuietCallback(NoteFromOthersDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        // do nothing
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
    }
}
