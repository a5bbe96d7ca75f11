package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * The secure chat with the peer was created: it is opened by its new id.
 */
class ShareResultCallback extends ContextApiCallback<String> {

    final ChatDetailActivity activity;

    ShareResultCallback(ChatDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(String cid) {
        activity.hideProgressDialog();
        // No name is passed, so the chat opens by id alone, above this screen.
        ChatDetailActivity.start(activity, cid, null, 2);
    }

    @Override
    public void onException(int errorCode, String msg) {
        super.onException(errorCode, msg);
        activity.hideProgressDialog();
    }

}
