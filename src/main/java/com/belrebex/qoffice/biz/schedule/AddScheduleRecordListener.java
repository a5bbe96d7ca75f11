/*
 * Clears the attached recording when its delete button is pressed, setting the media path to null
 * and the length to 0, then recomputes the content line limit and save button.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.qoffice.widget.RecordProgressView;

class AddScheduleRecordListener implements RecordProgressView.DeleteClickListener {
  @Override
  public void onDelete() {
    fragment.schedule.mediaNetUrl = null;
    fragment.schedule.mediaLength = 0;
    fragment.updateContentMaxLines();
    fragment.updateSaveButton();
  }

  final AddScheduleFragment fragment;

  AddScheduleRecordListener(AddScheduleFragment fragment) {
    this.fragment = fragment;
  }
}
