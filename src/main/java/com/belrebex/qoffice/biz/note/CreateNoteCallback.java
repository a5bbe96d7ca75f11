/*
 * Handles the server's answer to creating a note from AddNewNoteActivity. On success it shows a
 * toast, announces the note's schedule time on the EventBus if one was set, hides the progress
 * dialog and closes the screen. On failure it hides the dialog and re-enables the release button.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.framework.event.ScheduleTimeChangedEvent;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

class CreateNoteCallback extends ContextApiCallback<Long> {

    final AddNewNoteActivity activity;
    CreateNoteCallback(AddNewNoteActivity activity, Context context){
        super(context);
        this.activity = activity;
    }
	@Override
	public void onDataSuccess(Long notId) {
		onCreated(notId);

	}

	public void onCreated(Long notId){
		activity.showToast(activity.getString(R.string.create_successful));
		// The event is posted only when the schedule time is non-empty, so notes without one
		// produce no ScheduleTimeChangedEvent.
		if(!TextUtils.isEmpty(activity.note.scheduleTime)){
			EventBus.getDefault().post(new ScheduleTimeChangedEvent(activity.note.scheduleTime));
		}
		activity.hideProgressDialog();
		activity.finish();
	}
	@Override
	public void onException(int errno, String describe) {
		super.onException(errno, describe);
		activity.hideProgressDialog();
		// Re-enabling the button allows another attempt. Error codes 552, 553 and 554 each show
		// their own message and close the screen, while any other code keeps the screen open.
		activity.releaseButton.setClickable(true);
		if(errno == 552){
			activity.showToast(activity.getString(R.string.account_no_msg_have_time));
			activity.finish();
		}
		else if(errno == 553){
			activity.showToast(activity.getString(R.string.account_no_time_have_msg));
			activity.finish();
		}else if(errno == 554){
			activity.showToast(activity.getString(R.string.account_no_msg_and_time));
			activity.finish();
		}
	}
}
