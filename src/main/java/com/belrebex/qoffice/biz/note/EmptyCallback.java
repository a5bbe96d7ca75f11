/*
 * Callback for received-note screen requests whose success needs no action; errors use the base
 * class's onException, since it is not overridden.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class EmptyCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    EmptyCallback(NoteFromOthersDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        // do nothing
    }
}
