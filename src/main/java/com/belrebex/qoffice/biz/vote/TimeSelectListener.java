package com.belrebex.qoffice.biz.vote;

import com.belrebex.qoffice.widget.timepicker.TimePickerListener;

class TimeSelectListener implements TimePickerListener {

    final ActCreateNewVote activity;

    TimeSelectListener(ActCreateNewVote activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelectChanged(String timeString) {
        activity.timeTextView.setText(timeString);
        activity.endTimeText = timeString;

        // onVoteChanged is called after the text field is updated, so it sees the new end time.
        activity.onVoteChanged();
    }
}
