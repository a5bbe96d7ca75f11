/*
 * Background task that fetches the inbox of the folder screen's current account through its
 * account manager, and passes itself to fetchMessages. On success it redraws the screen's adapter.
 */
package com.belrebex.mail.activity.setup;

import com.belrebex.framework.async.task.BaseTask;

/**
 * 读取收件箱
 */
class FolderListInboxLoadTask extends BaseTask<Void> {
  private final FolderListActivity activity;

  FolderListInboxLoadTask(FolderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public Void doInBackground() throws Exception {
    return loadInbox();
  }

  public Void loadInbox() throws Exception {
    activity.accountManager.fetchMessages(activity.account,
        activity.account.getInboxFolderName(), false, this);
    return super.doInBackground();
  }

  @Override
  public void onSuccess(Void data) {
    refreshAdapter(data);
  }

  protected void refreshAdapter(Void result) {
    // With a null adapter there is nothing to redraw, so the notify step is skipped.
    if (activity.adapter != null) {
      activity.adapter.notifyDataSetChanged();
    }
  }
}
