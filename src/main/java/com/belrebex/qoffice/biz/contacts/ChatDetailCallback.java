/*
 * Handles a reply whose success data is a conversation id. On success it closes the progress
 * dialog, opens that chat and finishes the selection screen. On error it closes the dialog after
 * the base class's handling.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;

class ChatDetailCallback extends ContextApiCallback {
  final SelectPersonActivity activity;

  ChatDetailCallback(SelectPersonActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override public void onDataSuccess(Object data) {
    openChatAndFinish((String) data);
  }

  public void openChatAndFinish(String cid) {
    activity.hideProgressDialog();
    // Only when selectType is 15 is the static shared mail handed to the chat screen, so it is in
    // place before startByType runs.
    if (activity.selectType == 15) {
      ChatDetailActivity.sharedMailShare = SelectPersonActivity.sharedMail;
    }
    ChatDetailActivity.startByType(activity, cid, 2);
    activity.finish();
  }

  @Override public void onException(int code, String message) {
    super.onException(code, message);
    activity.hideProgressDialog();
  }
}
