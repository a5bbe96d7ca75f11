/*
 * Connects the emoticon panel to the schedule content field. A picked smile is inserted into the
 * text, and then the line limit, length hint and save button are refreshed. Delete acts like a
 * backspace key.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.KeyEvent;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.im.adapter.SmilePageAdapter;

class AddScheduleEmoticonListener implements SmilePageAdapter.OnSmileClickListener {
  @Override
  public void onSmileClicked(String text) {
    com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "scheduleemoticon_click");
    DataClick.onEvent(227);
    fragment.mScheduleContentEt.insertSmile(text);
    fragment.updateContentMaxLines();
    fragment.updateTextLengthHint();
    fragment.updateSaveButton();
  }

  @Override
  public void onDeleteClicked() {
    // A synthetic DEL key-down makes the edit text remove whatever sits before the cursor, just as
    // the keyboard would; no key-up follows.
    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
    fragment.mScheduleContentEt.dispatchKeyEvent(event);
  }

  final AddScheduleFragment fragment;

  AddScheduleEmoticonListener(AddScheduleFragment fragment) {
    this.fragment = fragment;
  }
}
