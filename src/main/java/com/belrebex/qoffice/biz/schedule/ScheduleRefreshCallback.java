/*
 * Handles the reply to a server schedule refresh for one time range. Success does nothing here.
 * Failure reloads the same range from the local database through the helper, instead of running
 * the base error handling.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ScheduleRefreshCallback extends ContextApiCallback<Void> {

    final ScheduleTaskHelper helper;
    final long beginTime;
    final long endTime;


    ScheduleRefreshCallback(ScheduleTaskHelper helper,Context context, long beginTime, long endTime) {
        super(context);
        this.helper = helper;

        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public void onDataSuccess(Void data) {
        onSuccess(data);
    }

    public void onSuccess(Void v) {
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        helper.loadLocalSchedules(beginTime, endTime);
    }
}
