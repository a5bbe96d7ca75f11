package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class NoteFromMeErrorCallback extends ContextApiCallback<Void> {

    final NoteFromMeDetailsActivity activity;

    NoteFromMeErrorCallback(NoteFromMeDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onException(int errorCode, String errMsg) {
        super.onException(errorCode, errMsg);
    }

    @Override
    public void onDataSuccess(Void data) {
    }
}
