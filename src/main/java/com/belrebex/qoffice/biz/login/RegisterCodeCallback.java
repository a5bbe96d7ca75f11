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
     * Saves the config for the phone number; the progress dialog is hidden here only on error.
     */
    public void onRegisterSuccess(Void value) {
        activity.saveConfig(phoneNumber);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
