/*
 * Background task that checks the incoming and outgoing server settings of the setting screen's
 * account while a progress dialog is shown. On success it uploads the config, updates the stored
 * account, sets RESULT_OK and shows a success toast. On failure it deletes the account's database
 * file and shows an error toast. The dialog is hidden in onFinally in either case.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.uban.R;

class AccountSettingSaveTask extends BaseTask<Void> {
  private final AccountSetting setting;

  AccountSettingSaveTask(AccountSetting setting) {
    this.setting = setting;
  }

  @Override
  public Void doInBackground() throws Exception {
    return saveSetting();
  }

  @Override
  public void onPreExecute() {
    setting.showProgressDialog(setting.getString(R.string.mail_config_checking));
    // The setting screen itself is registered as the progress dialog's callback.
    setting.setProgressDialogCallBack(setting);
  }

  @Override
  public void onFinally() {
    setting.hideProgressDialog();
  }

  public Void saveSetting() throws Exception {
    // Incoming is checked before outgoing. If the incoming check throws, the outgoing check and
    // the success path are skipped and onError runs.
    setting.accountManager.checkIncomingSettings(setting.account);
    setting.accountManager.checkOutgoingSettings(setting.account);
    return super.doInBackground();
  }

  @Override
  public void onSuccess(Void data) {
    onSaveSuccess(data);
  }

  protected void onSaveSuccess(Void result) {
    super.onSuccess(result);
    setting.uploadConfig(setting.account);
    setting.accountManager.updateAccount(setting.account);
    setting.setResult(Activity.RESULT_OK);
    setting.showToast2(R.string.mail_setting_success);
    // Protocol type 3 keeps the screen open and calls promptBindOrg with the entered email. Every
    // other type finishes the screen right away.
    if (setting.protocolType != 3) {
      setting.finish();
    } else {
      setting.promptBindOrg(setting, setting.email);
    }
  }


  @Override
  public void onProgress(long totalSize, long progress, Object... values) {
    super.onProgress(totalSize, progress, values);
  }

  @Override
  public void onError(Throwable e) {
    setting.account.delDBFile(setting);
    setting.showToast2(R.string.mail_setting_error);
  }

  @Override
  public void onCancelled() {
    super.onCancelled();
  }
}
