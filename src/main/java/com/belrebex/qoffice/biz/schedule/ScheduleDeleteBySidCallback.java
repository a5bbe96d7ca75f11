/*
 * Handles the reply to deleting an event as host. Either outcome finishes the helper's task. A
 * failure whose message equals the NO_RESOURCE string also deletes the local database record with
 * the same sid, so no local copy remains after that particular failure.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.uban.R;

class ScheduleDeleteBySidCallback extends ContextApiCallback<Void> {
    final ScheduleTaskHelper helper;
    final long sid;

    ScheduleDeleteBySidCallback(ScheduleTaskHelper helper, Context context, long sid) {
        super(context);
        this.helper = helper;
        this.sid = sid;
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
        if (errorMsg.equals(helper.context.getString(R.string.NO_RESOURCE))) {
            DatabaseManager.getInstance().getScheduleManager().deleteBySid(sid);
        }
    }


}
