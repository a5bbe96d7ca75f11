/*
 * Runnable that turns off the account list's pull-to-refresh indicator if it is showing, then
 * calls fetchMessagesForAll.
 */
package com.belrebex.mail.activity.setup;

/**
 * 刷新邮件任务
 */
class AccountListRefreshRunnable implements Runnable {
  private final AccountList accountList;

  AccountListRefreshRunnable(AccountList accountList) {
    this.accountList = accountList;
  }

  @Override
  public void run() {
    if (accountList.refreshableView.isRefreshing()) {
      accountList.refreshableView.setRefreshing(false);
    }
    accountList.fetchMessagesForAll();
  }
}
