/*
 * Ends a void API call for ChatDetailActivity. The progress dialog is dismissed in both outcomes.
 * Success also finishes the activity, while a failure leaves it open after the base callback has
 * handled the error.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * Leaving the secure group closes the chat.
 */
class FinishActivityCallback extends ContextApiCallback<Void> {

    final ChatDetailActivity activity;

    FinishActivityCallback(ChatDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.hideProgressDialog();
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String msg) {
        super.onException(errorCode, msg);
        activity.hideProgressDialog();
    }

}
