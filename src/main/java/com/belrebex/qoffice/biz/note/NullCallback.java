/*
 * Callback whose success does nothing and whose error handling just delegates to the base class;
 * it keeps the received-note activity but never reads it.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class NullCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    NullCallback(NoteFromOthersDetailsActivity activity, Context context) {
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
