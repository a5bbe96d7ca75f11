package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;

class InviteDataCallback extends ContextApiCallback {
  final InviteActivity activity;

  InviteDataCallback(InviteActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override public void onDataSuccess(Object data) {
    loadContacts((List<UserVo>) data);
  }

  public void loadContacts(final List<UserVo> users) {

              // The list is copied, indexed and refreshed in one step posted back to the main
              // thread.
              BackgroundTaskRunner.execute(new InviteLoadRunnable(this, users));
  }
}
