/*
 * Background task that stores an account's config through the setting screen's account manager,
 * under a key built from the address domain and the protocol. Its error and success hooks only
 * defer to BaseTask.
 */
package com.belrebex.mail.activity.setup;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.Account;

class AccountSettingMailConfigTask extends BaseTask<Void> {
  private final AccountSetting setting;
  private final Account account;

  AccountSettingMailConfigTask(AccountSetting setting, Account account) {
    this.setting = setting;
    this.account = account;
  }

  @Override
  public Void doInBackground() throws Exception {
    return saveMailConfig();
  }

  public Void saveMailConfig() throws Exception {
    setting.accountManager.saveMailConfig(account
        .getEmail().split("@")[1] + "_" + (account.isImap() ? "imap" : "pop3"), account.config);
    return super.doInBackground();
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
  }

  @Override
  public void onSuccess(Void data) {
    super.onSuccess(data);
  }
}
