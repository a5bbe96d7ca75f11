/*
 * Background task that saves the login screen's account while a login progress dialog is shown. On
 * success it sets RESULT_OK and then prompts binding to an organisation. On failure it shows a
 * message chosen by error type. For login types other than 3 it also removes the account's
 * database file and may open AccountSetting. onFinally re-enables the right button and hides the
 * dialog in every outcome.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.uban.R;

/**
 * 邮箱配置帐号任务
 */
class MailLoginTask extends BaseTask<Void> {
  private final MailLoginActivity activity;
  private final boolean closeOnError;

  MailLoginTask(MailLoginActivity activity, boolean closeOnError) {
    this.activity = activity;
    this.closeOnError = closeOnError;
  }

  @Override
  public Void doInBackground() throws Exception {
    return login();
  }

  @Override
  public void onPreExecute() {
    // Any dialog still showing is hidden first, so the login dialog does not stack on top of
    // another one.
    activity.hideProgressDialog();
    activity.showProgressDialog(activity.getString(R.string.mail_login));
    activity.setProgressDialogCallBack(activity);

    super.onPreExecute();
  }

  @Override
  public void onFinally() {
    activity.btnRight.setClickable(true);
    activity.btnRight.setTextColor(activity.getResources().getColor(R.color.s_text_btn_click));
    activity.hideProgressDialog();
    super.onFinally();
  }

  public Void login() throws Exception {
    activity.saveAccount();
    return super.doInBackground();
  }

  @Override
  public void onSuccess(Void data) {
    onLoginSuccess(data);
  }

  protected void onLoginSuccess(Void result) {
    super.onSuccess(result);
    // Login type 3 updates an existing account and returns it as "mAccount"; other types keep the new
    // one that saveAccount added.
    if (activity.loginType == 3) {
      activity.accountManager.updateAccount(activity.account);
      Intent intent = new Intent();
      intent.putExtra("mAccount", activity.account);
      activity.setResult(Activity.RESULT_OK, intent);
    } else {
      activity.setResult(Activity.RESULT_OK);
    }
    activity.promptBindOrg(activity, activity.fullAddress);
  }

  @Override
  public void onProgress(long totalSize, long progress, Object... values) {
    super.onProgress(totalSize, progress, values);
  }

  @Override
  public void onError(Throwable e) {
    // Type 1 shows an error dialog when checkErrorMessage returns a non-zero string id, and a
    // general login-error toast otherwise. Types 2 and 3 show connection and network toasts. Any
    // other type shows nothing.
    int errorType = MailUtils.getSendErrorType(e);
    switch (errorType) {
      case 1:
        int id = activity.checkErrorMessage();
        if (id != 0) {
          activity.showErrorDialog(id);
        } else {
          activity.showToast2(R.string.mail_login_error);
        }
        break;
      case 2:
        activity.showToast2(R.string.mail_connection_error);
        break;
      case 3:
        activity.showToast2(R.string.mail_net_work_error);
        break;
    }
    // Login type 3 leaves the account's database file in place on failure. For other types a null
    // account has no file to delete.
    if (activity.loginType != 3) {
      if (activity.account != null) {
        activity.account.delDBFile(activity);
      }
      // Only error types other than 1, and only when closeOnError is set, open AccountSetting with
      // the lower-cased address and the entered password.
      if (errorType != 1) {
        if (closeOnError) {
          AccountSetting
              .launch(activity, null, activity.fullAddress.toLowerCase(), activity.passwordInput);
        }
      }
    }
  }

  @Override
  public void onCancelled() {
    super.onCancelled();
  }
}
