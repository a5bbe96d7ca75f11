package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ResetCodeCallback extends ContextApiCallback {

    final RegisterActivity activity;
    final String phoneNumber;

    ResetCodeCallback(RegisterActivity activity, Context context, String phoneNumber) {
        super(context);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onDataSuccess(Object value) {
        onResetSuccess((Void) value);
    }

    /**
     * Identical in effect to RegisterCodeCallback: success goes on as a finished registration
     * does, logging in with the value passed in (the new password), and an error hides the
     * progress dialog.
     */
    public void onResetSuccess(Void value) {
        activity.onRegisterSuccess(phoneNumber);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
