/*
 * Background task that syncs the folder list of the screen's account, then feeds
 * activity.getFolders() into the adapter. The progress dialog is hidden in onFinally whether the
 * sync succeeds or fails. Errors are ignored, so after a failed sync the adapter is not updated
 * and keeps its previous data.
 */
package com.belrebex.mail.activity.setup;

import com.belrebex.framework.async.task.BaseTask;

class FolderListSyncTask extends BaseTask<Void> {
  private final FolderListActivity activity;

  FolderListSyncTask(FolderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public Void doInBackground() throws Exception {
    return syncFolderList();
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  public void onFinally() {
    activity.hideProgressDialog();
    super.onFinally();
  }

  public Void syncFolderList() throws Exception {
    activity.accountManager.syncFolders(activity.account);
    return super.doInBackground();
  }

  @Override
  public void onSuccess(Void data) {
    updateFolderList(data);
  }

  protected void updateFolderList(Void result) {
    super.onSuccess(result);
    // getFolders is read only after syncFolders has returned, so the adapter receives the list as
    // it stands after the sync.
    activity.adapter.setData(activity.getFolders());
  }


  @Override
  public void onProgress(long totalSize, long progress, Object... values) {
    super.onProgress(totalSize, progress, values);
  }

  @Override
  public void onError(Throwable e) {
    // 忽略错误
  }

}
