/*
 * Handles the reply to closing an important event. On success it runs the optional follow-up
 * callback and then finishTask; on failure it only finishes the task, after the base handling, and
 * the follow-up never runs.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class CloseImportantEventCallback extends ContextApiCallback<Void> {

    final ScheduleTaskHelper helper;

    final ScheduleCallback callback;

    CloseImportantEventCallback(ScheduleTaskHelper helper, Context context, ScheduleCallback callback) {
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

    /**
     * The follow-up runs before finishTask, so when it is a host delete, that delete starts its
     * own task before this one reports finished.
     */
    public void onSuccess(Void v) {
        if (callback != null) {
            callback.onResult(v);
        }
        helper.finishTask();
    }

}
