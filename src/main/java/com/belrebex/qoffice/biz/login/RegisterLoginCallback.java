/*
 * Completes registration after the login request. On success it opens MainActivity, stores the
 * account, returns RESULT_OK and closes the register screen. On failure it hides the progress
 * dialog after the base handling.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Context;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.main.MainActivity;

class RegisterLoginCallback extends ContextApiCallback<Void> {
    final RegisterActivity activity;
    final String password;

    RegisterLoginCallback(RegisterActivity activity, Context context, String password) {
        super(context);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onDataSuccess(Void data) {
        onLoginSuccess(data);
    }

    public void onLoginSuccess(Void data) {
        activity.hideProgressDialog();
        //start main activity
        MainActivity.start(activity);
        // saveAccount receives the phone and the MD5 hash of the password captured when the
        // callback was created, not the password itself.
        activity.saveAccount(activity.phone, Md5Util.md5(password));
        // RESULT_OK tells whatever started RegisterActivity for a result that this path succeeded.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onException(int errno, String errorMsg) {
        super.onException(errno, errorMsg);
        activity.hideProgressDialog();
    }
}
