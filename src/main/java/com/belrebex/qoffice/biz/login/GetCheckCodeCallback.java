package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * A new check code was asked for: the wait is over either way; errors show as usual.
 */
class GetCheckCodeCallback extends ContextApiCallback<String> {
    final RegisterActivity activity;

    GetCheckCodeCallback(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(String data) {
        activity.hideProgressDialog();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        // On an error the message is shown first and then the progress dialog goes. Success only
        // hides the dialog.
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
