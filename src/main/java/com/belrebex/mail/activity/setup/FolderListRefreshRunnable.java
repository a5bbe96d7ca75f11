/*
 * Runnable that turns off the folder screen's pull-to-refresh indicator if it is showing, then
 * calls loadMessages.
 */
package com.belrebex.mail.activity.setup;

/**
 * 刷新邮件任务
 */
class FolderListRefreshRunnable implements Runnable {
  private final FolderListActivity activity;

  FolderListRefreshRunnable(FolderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.refreshableView.isRefreshing()) {
      activity.refreshableView.setRefreshing(false);
    }
    activity.loadMessages();
  }
}
