/*
 * Success callback that does nothing for the received-note screen; error handling is left to the
 * base class, as onException is not overridden.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class IgnoreCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    IgnoreCallback(NoteFromOthersDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        // do nothing
    }
}
