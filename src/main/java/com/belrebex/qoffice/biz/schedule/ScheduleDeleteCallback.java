/*
 * Handles the reply to ScheduleTaskHelper.deleteSchedule. Success and failure both finish the
 * helper's task, failure after the base handling, and the empty onProgress override drops progress
 * reports.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ScheduleDeleteCallback extends ContextApiCallback<Void> {
    final ScheduleTaskHelper helper;

    ScheduleDeleteCallback(ScheduleTaskHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public void onDataSuccess(Void v) {
        onSuccess(v);
    }


    public void onSuccess(Void v) {
        helper.finishTask();
    }

    @Override
    public void onProgress(Object v, int progress) {
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        helper.finishTask();
    }
}
