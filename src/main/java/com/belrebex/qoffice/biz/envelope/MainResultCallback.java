/*
 * Handles a RecordInfo result for ActRedEnvelopeMain and hides the progress dialog on both the
 * success and the exception path. For a non-null result it shows a wait dialog when the value is 0
 * and a loading view with the value otherwise. It then refreshes the count and lowers
 * remainingCount by one before calling updateOpenState.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;

import com.belrebex.callback.RecordInfo;
import com.belrebex.framework.common.ContextApiCallback;

class MainResultCallback extends ContextApiCallback {
    final ActRedEnvelopeMain activity;

    MainResultCallback(ActRedEnvelopeMain activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        handleResult((RecordInfo) object);
    }

    public void handleResult(RecordInfo info) {
        activity.hideProgressDialog();
        if (info != null) {
            // For example, a value of 0 shows the wait dialog, while a value of 5 calls
            // showLoading with "5".
            if (info.getValue() == 0) {
                activity.showWaitDialog();
            } else {
                activity.showLoading(String.valueOf(info.getValue()));
            }
            activity.refreshCount();
            activity.remainingCount--;
            activity.updateOpenState();
        }

    }

    @Override
    public void onException(int errCode, String errMsg) {
        // The base handling runs first, and then the progress dialog is dismissed so it does not
        // stay on screen after a failure.
        super.onException(errCode, errMsg);
        activity.hideProgressDialog();

    }
}
