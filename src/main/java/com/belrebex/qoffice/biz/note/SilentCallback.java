/*
 * Takes no action on success and forwards errors to the base class unchanged; the activity it
 * keeps is never read here.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class SilentCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    SilentCallback(NoteFromOthersDetailsActivity activity, Context context) {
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
