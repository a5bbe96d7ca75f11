/*
 * When the request succeeds, opens the check-code screen with the phone number, password and
 * checked flag held by AttentionGuardDevicesActivity. It then finishes that activity so Back does
 * not return to it. Errors get only the base handling.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class AttentionGuardDevicesCallback extends ContextApiCallback {

    final AttentionGuardDevicesActivity activity;

    AttentionGuardDevicesCallback(AttentionGuardDevicesActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object value) {
        navigateToCheckCode((String) value);
    }

    public void navigateToCheckCode(String value) {
        GuardDevicesCheckCodeActivity.start(activity, activity.phoneNum, activity.password, activity.isChecked);
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
    }
}
