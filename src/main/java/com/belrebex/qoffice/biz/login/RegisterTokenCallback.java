/*
 * Receives a string from a registration request and stores it in RegisterActivity.userId. The
 * progress dialog is hidden whether the request succeeds or fails.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class RegisterTokenCallback extends ContextApiCallback<String> {
    final RegisterActivity activity;

    RegisterTokenCallback(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(String token) {
        handleToken(token);
    }

    public void handleToken(String token) {
        activity.hideProgressDialog();
        // The value named token here is what ends up in userId; this callback does nothing else
        // with it.
        activity.userId = token;
    }

    @Override
    public void onException(int errno, String errorMsg) {
        super.onException(errno, errorMsg);
        activity.hideProgressDialog();
    }
}
