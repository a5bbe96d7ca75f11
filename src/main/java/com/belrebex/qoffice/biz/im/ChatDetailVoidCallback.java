package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * The old secure group is dissolved: the new secure chat is created in its place.
 */
class ChatDetailVoidCallback extends ContextApiCallback<Void> {

    final ChatDetailActivity activity;

    ChatDetailVoidCallback(ChatDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.hideProgressDialog();
        // Members are added only after the dissolve succeeds.
        activity.addMembers();
    }

    @Override
    public void onException(int errorCode, String msg) {
        // On failure no new chat is created. The base callback reports the error, and only the
        // dialog is closed here.
        super.onException(errorCode, msg);
        activity.hideProgressDialog();
    }

}
