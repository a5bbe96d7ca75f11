package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class NoteFromMeDataCallback extends ContextApiCallback<Void> {

    final NoteFromMeDetailsActivity activity;

    NoteFromMeDataCallback(NoteFromMeDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
    }
}
