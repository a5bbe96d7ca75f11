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
     * Identical in effect to RegisterCodeCallback: success saves the config, and an error hides
     * the progress dialog.
     */
    public void onResetSuccess(Void value) {
        activity.saveConfig(phoneNumber);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
