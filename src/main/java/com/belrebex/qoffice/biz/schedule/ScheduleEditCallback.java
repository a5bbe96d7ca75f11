/*
 * Handles the reply to editing a schedule, mirroring the create case. Success finishes the
 * helper's task before the optional callback gets the result, so the listener's finish comes
 * first. Failure only finishes the task, after the base handling.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ScheduleEditCallback extends ContextApiCallback<Void> {

    final ScheduleTaskHelper helper;

    final ScheduleCallback callback;

    ScheduleEditCallback(ScheduleTaskHelper helper, Context context, ScheduleCallback callback) {
        super(context);
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onDataSuccess(Void v) {
        onSuccess(v);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        helper.finishTask();
    }

    public void onSuccess(Void v) {
        helper.finishTask();
        if (callback != null) {
            callback.onResult(v);
        }
    }
}
