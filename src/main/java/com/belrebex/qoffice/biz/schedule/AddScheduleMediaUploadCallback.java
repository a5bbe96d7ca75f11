/*
 * Finishes the audio step of saving a schedule. On upload success, the local recording is renamed
 * into the audio cache under the MD5 of the returned address. The media field then switches to
 * that address, and the schedule is submitted.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Md5Util;
import com.belrebex.framework.common.ContextApiCallback;

import java.io.File;

class AddScheduleMediaUploadCallback extends ContextApiCallback {
  @Override
  public void onDataSuccess(Object o) {
    // The payload is cast to String, so any other success type throws ClassCastException.
    onMediaUploaded((String) o);
  }

  @Override
  public void onException(int i, String s) {
    super.onException(i, s);
  }

  public void onMediaUploaded(String mediaNetUrl) {
    // 重命名audioFile
    File newAudioFile = new File(DiskCacheUtil.getAudioDir(fragment.getActivity()), Md5Util.md5(mediaNetUrl));
    // mediaNetUrl still holds the local path here, so it must be read before being overwritten
    // below.
    File oldAudioFile = new File(fragment.schedule.mediaNetUrl);
    oldAudioFile.renameTo(newAudioFile);
    fragment.schedule.mediaNetUrl = mediaNetUrl;
    fragment.submitSchedule();
  }

  final AddScheduleFragment fragment;

  AddScheduleMediaUploadCallback(AddScheduleFragment fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }
}
