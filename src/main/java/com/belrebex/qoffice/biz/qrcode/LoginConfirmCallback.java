package com.belrebex.qoffice.biz.qrcode;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * Closes the login screen after the server accepts the confirmation; on failure the base class's
 * handling runs and the progress dialog is hidden, leaving the screen open.
 */
class LoginConfirmCallback extends ContextApiCallback {
    final QrcodeLoginActivity activity;

    LoginConfirmCallback(QrcodeLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object s) {
        this.onLoginConfirmed((Void) s);
    }

    public void onLoginConfirmed(Void data) {
        this.activity.hideProgressDialog();
        this.activity.finish();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        this.activity.hideProgressDialog();
    }
}
