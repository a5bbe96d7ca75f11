/*
 * Turns the event status text into the number that getEventStatus callers expect: "closed" gives 1
 * and any other text gives 2. On success the helper's task is finished before the caller hears the
 * result; on failure the caller is told first, then the task is finished.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ApiCallback;

class EventStatusCallback extends ContextApiCallback<String> {
    final ScheduleTaskHelper helper;

    final ApiCallback callback;

    EventStatusCallback(ScheduleTaskHelper helper, Context context, ApiCallback callback) {
        super(context);
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onDataSuccess(String s) {
        onSuccess(s);
    }


    public void onSuccess(String status) {
        helper.finishTask();
        if (callback != null) {
            // Because the comparison starts from the literal, a null status falls through to 2
            // instead of throwing.
            if ("closed".equals(status)) {
                callback.onDataReceived(1);
            } else {
                callback.onDataReceived(2);
            }
        }
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        if (callback != null) {
            callback.onException(errorCode, errorMsg);
        }
        helper.finishTask();
    }


}
