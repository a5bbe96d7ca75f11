/*
 * Result of a request made for one phone number on the input phone screen. On success it opens
 * RegisterActivity with that number, the returned string and the activity's inputType.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class InputPhoneRegisterCallback extends ContextApiCallback<String> {
    final InputPhoneActivity activity;
    final String phone;

    InputPhoneRegisterCallback(InputPhoneActivity activity, Context context, String phone) {
        super(context);
        this.activity = activity;
        // The number is captured when the callback is created, so later edits to the input do not
        // change what RegisterActivity receives.
        this.phone = phone;
    }

    @Override
    public void onDataSuccess(String data) {
        onPhoneChecked(data);
    }

    public void onPhoneChecked(String data) {
        activity.hideProgressDialog();
        //start register activity
        RegisterActivity.start(activity, phone, data, activity.inputType);
    }

    @Override
    public void onException(int errno, String errorMsg) {
        super.onException(errno, errorMsg);
        activity.hideProgressDialog();
    }
}
