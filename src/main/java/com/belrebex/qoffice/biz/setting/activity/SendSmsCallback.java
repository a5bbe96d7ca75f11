/*
 * Result callback for ShareActivity's SMS send request. Both outcomes close the progress dialog.
 * Success also shows a toast, and errors go through the base class handler first.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class SendSmsCallback extends ContextApiCallback<Void> {

    final ShareActivity activity;

    SendSmsCallback(ShareActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        showSendSuccess(data);
    }

    public void showSendSuccess(Void empty) {
        activity.hideProgressDialog();
        // The toast is skipped while the activity is finishing, because the reply can arrive after
        // the user has left the screen. The dialog is still hidden in that case.
        if (!activity.isFinishing()) {
            activity.showToast(activity.getString(com.belrebex.uban.R.string.send_sms_success));
        }
    }

    @Override
    public void onException(int error, String msg) {
        super.onException(error, msg);
        activity.hideProgressDialog();
    }
}
