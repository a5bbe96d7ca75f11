/*
 * Connects the time picker to AddNewNoteActivity. The label, the note and the release check are
 * updated in that order, so checkReleaseState sees the new scheduleTime.
 */
package com.belrebex.qoffice.biz.note;

import com.belrebex.qoffice.widget.timepicker.TimePickerListener;

/**
 * Shows the selected reminder time, stores it on the note and re-evaluates whether the note can be
 * sent.
 */
class NewNoteTimeSelectListener implements TimePickerListener {

    final AddNewNoteActivity activity;
    NewNoteTimeSelectListener(AddNewNoteActivity activity){
        this.activity = activity;
    }

	@Override
	public void onTimeSelectChanged(String timeStr) {
		activity.timeTextView.setText(timeStr);
		// Stored as the same display string the picker produced; no parsing happens here.
		activity.note.scheduleTime = timeStr;
		// Passes the current text length so the send-state check sees all inputs after the time
		// change.
		activity.checkReleaseState(activity.textLength);
	}
}
