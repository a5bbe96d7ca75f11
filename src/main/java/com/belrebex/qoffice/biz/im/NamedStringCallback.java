package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * The install invitation text for the organisation arrived: it is offered for sending to the
 * referred user.
 */
class NamedStringCallback extends ContextApiCallback<String> {

    final ChatDetailActivity activity;

    final String orgName;

    NamedStringCallback(ChatDetailActivity activity, Context context, String orgName) {
        super(context);
        this.activity = activity;
        this.orgName = orgName;
    }

    @Override
    public void onDataSuccess(String sms) {
        activity.hideProgressDialog();
        // The dialog gets the referred user's uid as a string, alongside the invitation text.
        activity.showActiveMessageDialog(String.valueOf(activity.referUser.uid), sms);
    }

    @Override
    public void onException(int errorCode, String msg) {
        // On failure no dialog is offered. The base callback reports the error.
        super.onException(errorCode, msg);
        activity.hideProgressDialog();
    }

}
