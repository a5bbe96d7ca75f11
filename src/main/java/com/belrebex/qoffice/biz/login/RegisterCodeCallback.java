package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class RegisterCodeCallback extends ContextApiCallback {

    final RegisterActivity activity;
    final String phoneNumber;

    RegisterCodeCallback(RegisterActivity activity, Context context, String phoneNumber) {
        super(context);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onDataSuccess(Object value) {
        onRegisterSuccess((Void) value);
    }

    /**
     * Goes on as a finished registration does, logging in with the value passed in; the progress
     * dialog is hidden here only on error.
     */
    public void onRegisterSuccess(Void value) {
        activity.onRegisterSuccess(phoneNumber);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
