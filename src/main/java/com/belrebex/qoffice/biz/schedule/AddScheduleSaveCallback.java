/*
 * Handles a successful save. When the screen was opened from chat, the schedule's content, host
 * name, audio address, time, duration and uid are packed into a forward message returned as the
 * activity result. Otherwise, a completion toast appears. Either way the activity finishes.
 */
package com.belrebex.qoffice.biz.schedule;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.im.ImScheduleVo;
import com.belrebex.uban.R;

class AddScheduleSaveCallback implements ScheduleCallback<Void> {
  @Override
  public void onResult(Void result) {
    if (fragment.fromChat) {
      ForwardMessageVo message = new ForwardMessageVo();
      message.setContent(fragment.schedule.content);
      // schedule message type
      message.setType(17);
      ImScheduleVo scheduleVo = new ImScheduleVo();
      scheduleVo.setName(fragment.schedule.hostName);
      scheduleVo.setAudioUrl(fragment.schedule.mediaNetUrl);
      scheduleVo.setTime(fragment.schedule.scheduleTime);
      scheduleVo.setDuration(fragment.schedule.mediaLength);
      // The chat schedule object takes uid as text, hence the conversion.
      scheduleVo.setUid(String.valueOf(fragment.schedule.uid));
      message.setScheduleVo(scheduleVo);
      Intent data = new Intent();
      // The receiver must read the message under the key "message" with RESULT_OK.
      data.putExtra("message", message);
      fragment.getActivity().setResult(Activity.RESULT_OK, data);
    } else {
      fragment.showToast(fragment.getString(R.string.schedu_comple));
    }
    fragment.getActivity().finish();
  }

  final AddScheduleFragment fragment;

  AddScheduleSaveCallback(AddScheduleFragment fragment) {
    this.fragment = fragment;
  }
}
