/*
 * Passes the "userList" extra to the fragment's pending "msgshare" callback, or only hides the
 * fragment's second progress dialog when no such callback is registered.
 */
package com.belrebex.qoffice.biz.common;

import android.content.Intent;

import com.belrebex.qoffice.biz.common.jsbridge.CallbackHandler;

import java.util.List;

class ShareUsersRunnable implements Runnable {
  final CommonWebviewFragment fragment;
  final Intent intent;

  ShareUsersRunnable(CommonWebviewFragment fragment, Intent intent) {
    this.fragment = fragment;
    this.intent = intent;
  }

  @Override
  public void run() {
    List shares = (List) intent.getSerializableExtra("userList");
    CallbackHandler handler = fragment.callbackHandlers.get("msgshare");
    if (handler != null) {
      handler.onCallback(shares);
    } else {
      fragment.hideProgressDialog2();
    }
    // The entry is removed in both cases, so each registered handler receives at most one result.
    fragment.callbackHandlers.remove("msgshare");
  }
}
