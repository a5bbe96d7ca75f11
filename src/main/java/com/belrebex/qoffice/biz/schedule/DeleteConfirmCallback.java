/*
 * Decides how an event is deleted once its status arrives. Status 1 goes straight to deleteByHost;
 * EventStatusCallback gives 1 for a closed event, and getEventStatus gives it for one that has
 * already ended. Any other status asks the user first. scheduleId is kept so that the dialog
 * listener can read it back from this callback.
 */
package com.belrebex.qoffice.biz.schedule;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class DeleteConfirmCallback extends ContextApiCallback<Integer> {

    final ScheduleTaskHelper helper;
    final long scheduleId;

    DeleteConfirmCallback(ScheduleTaskHelper helper, Context context, long scheduleId) {
        super(context);
        this.helper = helper;
        this.scheduleId = scheduleId;
    }

    @Override
    public void onDataSuccess(Integer data) {
        onSuccess(data);
    }

    public void onSuccess(Integer status) {
        if(status == 1){
            helper.deleteByHost(scheduleId);
        }else {
            // The cast requires the helper's context to be an Activity on this branch; a null or
            // finishing Activity shows no dialog, and nothing is deleted.
            if(helper.context == null || ((Activity) helper.context).isFinishing()) return;
            // The dialog is kept on the helper. Confirming it runs closeAndDeleteEvent, which
            // closes the event and then deletes it.
            helper.dialog = new CommonDialog(helper.context, new DeleteDialogListener(this));
            helper.dialog.setTitle(helper.context.getString(R.string.delete_event_title));
            TextView contentView = (TextView) LayoutInflater.from(helper.context).inflate(R.layout.dialog_text_view, null);
            contentView.setText(helper.context.getString(R.string.delete_event_content));
            helper.dialog.setContent(contentView);
            helper.dialog.show();
        }
    }
}
