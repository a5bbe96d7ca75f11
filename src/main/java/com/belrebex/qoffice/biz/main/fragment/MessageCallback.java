/*
 * Closes the message fragment's progress dialog when the request ends, whether it succeeds or
 * fails; on failure the base ContextApiCallback handling runs first.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class MessageCallback extends ContextApiCallback<Void> {
    final MessageFragment messageFragment;

    MessageCallback(MessageFragment fragment, Context context) {
        super(context);
        messageFragment = fragment;
    }

    @Override
    public void onDataSuccess(Void result) {
        messageFragment.hideProgressDialog2();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        messageFragment.hideProgressDialog2();
    }
}
