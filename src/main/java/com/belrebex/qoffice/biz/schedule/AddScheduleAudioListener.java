/*
 * Receives a finished voice recording, stores its path and length in seconds on the schedule,
 * shows the playback view, then refreshes the content line limit and the save button.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.widget.inputbar.AudioView;

class AddScheduleAudioListener implements AudioView.RecordCompleteListener {
  @Override
  public void onRecordComplete(String file, int seconds) {
    com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "schedulevoice_click");
    DataClick.onEvent(226);
    // This holds the local file path until a successful upload replaces it with the network
    // address.
    fragment.schedule.mediaNetUrl = file;
    fragment.schedule.mediaLength = seconds;
    fragment.mRecordView.setVisibility(View.VISIBLE);
    fragment.mRecordView.setAudio(file, seconds);
    fragment.updateContentMaxLines();
    fragment.updateSaveButton();
  }

  final AddScheduleFragment fragment;

  AddScheduleAudioListener(AddScheduleFragment fragment) {
    this.fragment = fragment;
  }
}
