/*
 * Answers the second login request that LoginCallback makes after error 326, reusing that
 * callback's activity, account and password. Success finishes login in the same way. Errors hide
 * the progress dialog and go to handleLoginError and then the base handling, with no further
 * retry.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class LoginRetryCallback extends ContextApiCallback {

    final LoginCallback parent;

    LoginRetryCallback(LoginCallback parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onDataSuccess(Object value) {
        onLoginSuccess((Void) value);
    }

    public void onLoginSuccess(Void value) {
        parent.activity.onLoginSuccess(parent.account, parent.password);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        parent.activity.hideProgressDialog();

        if (!parent.activity.handleLoginError(errorCode, parent.account, parent.password)) {
            super.onException(errorCode, errorMsg);
        }
    }

}
