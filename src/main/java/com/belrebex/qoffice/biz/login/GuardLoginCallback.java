/*
 * Handles the result of the guard device check. On success it schedules LoginDelayRunnable 500 ms
 * later on the app-wide handler. On failure it hides the progress dialog after the base error
 * handling.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.common.ContextApiCallback;

class GuardLoginCallback extends ContextApiCallback<Void> {
    final GuardDevicesCheckCodeActivity activity;

    GuardLoginCallback(GuardDevicesCheckCodeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        onGuardVerified(data);
    }

    public void onGuardVerified(Void data) {
        // The delay is counted from this success callback, and the runnable is given this
        // callback, through which it can reach the activity.
        AppRuntime.getInstance().getHandler().postDelayed(new LoginDelayRunnable(this), 500);
    }

    @Override
    public void onException(int errno, String errorMsg) {
        super.onException(errno, errorMsg);
        activity.hideProgressDialog();
    }
}
