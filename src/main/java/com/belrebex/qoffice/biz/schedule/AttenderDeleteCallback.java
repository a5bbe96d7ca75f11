/*
 * Completes the attender-delete request started by ScheduleTaskHelper.deleteByAttender: success
 * and failure both call finishTask, so the helper's listener sees the task end either way, with
 * failure first going through the base class handling.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class AttenderDeleteCallback extends ContextApiCallback<Void> {
    final ScheduleTaskHelper helper;

    AttenderDeleteCallback(ScheduleTaskHelper helper, Context context) {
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
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        helper.finishTask();
    }


}
