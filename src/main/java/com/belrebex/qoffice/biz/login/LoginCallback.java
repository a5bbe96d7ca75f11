/*
 * Handles the result of a login request for LoginActivity. It keeps the account, password, check
 * code and device info so a second request can be built. Success hands the account and password to
 * the activity. Error 326 re-runs login with the check code, the same device info and a true flag,
 * and LoginRetryCallback answers that second call. Other errors go to handleLoginError first, and
 * reach the base handling only if it returns false.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.login.DeviceInfo;

class LoginCallback extends ContextApiCallback {

    final LoginActivity activity;
    final String account;
    final String password;
    final String checkCode;
    final DeviceInfo loginParams;

    LoginCallback(LoginActivity activity, Context context, String account, String password, String checkCode, DeviceInfo loginParams) {
        super(context);
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.checkCode = checkCode;
        this.loginParams = loginParams;
    }

    @Override
    public void onDataSuccess(Object value) {
        onLoginSuccess((Void) value);
    }

    public void onLoginSuccess(Void value) {
        activity.onLoginSuccess(account, password);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        // Hidden before any branch, so the dialog closes even while the 326 retry is in flight.
        activity.hideProgressDialog();
        if (errorCode == 326) {
            activity.loginManager.login(account, checkCode, loginParams, true,
                    new LoginRetryCallback(this, activity));
        } else {
            if (!activity.handleLoginError(errorCode, account, password)) {
                super.onException(errorCode, errorMsg);
            }
        }
    }

}
