/*
 * Copies each time the picker reports into both the label and the activity's scheduleTime, keeping
 * the shown time and the stored value in step.
 */
package com.belrebex.qoffice.biz.note;

import com.belrebex.qoffice.widget.timepicker.TimePickerListener;

class TimeSelectListener implements TimePickerListener {

    final NoteFromOthersDetailsActivity activity;

    TimeSelectListener(NoteFromOthersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelectChanged(String scheduleTime) {
        activity.timeValueView.setText(scheduleTime);
        activity.scheduleTime = scheduleTime;
    }
}
