/*
 * Background task that fetches messages from the inbox folder of one account through the list
 * screen's account manager, and passes itself to fetchMessages. On success it asks the list's
 * adapter to redraw. The Void result comes from BaseTask.doInBackground.
 */
package com.belrebex.mail.activity.setup;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.Account;

/**
 * 读取收件箱
 */
class AccountListInboxLoadTask extends BaseTask<Void> {
  private final AccountList list;
  private final Account account;

  AccountListInboxLoadTask(AccountList list, Account account) {
    this.list = list;
    this.account = account;
  }

  @Override
  public Void doInBackground() throws Exception {
    return loadInbox();
  }

  public Void loadInbox() throws Exception {
    list.accountManager.fetchMessages(account,
        account.getInboxFolderName(), false, this);
    return super.doInBackground();
  }

  @Override
  public void onSuccess(Void data) {
    refreshAdapter(data);
  }

  protected void refreshAdapter(Void result) {
    // With a null adapter there is nothing to redraw, so the notify step is skipped.
    if (list.adapter != null) {
      list.adapter.notifyDataSetChanged();
    }
  }
}
