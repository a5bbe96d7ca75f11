/*
 * Ends the rename request for GroupModifyNameActivity. The progress dialog is dismissed in either
 * outcome, and only success finishes the screen, so after a failure it stays open for another try.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * The new name is saved: the screen closes.
 */
class GroupModifyNameCallback extends ContextApiCallback<Void> {

    final GroupModifyNameActivity activity;

    GroupModifyNameCallback(GroupModifyNameActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.hideProgressDialog();
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String msg) {
        super.onException(errorCode, msg);
        activity.hideProgressDialog();
    }

}
