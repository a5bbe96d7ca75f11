/*
 * Background task that fetches the mail server config for the login screen's serverName while a
 * progress dialog is shown. A found config builds the account and starts login with its isUser
 * flag. With no config, a type other than 1 asks fetchConfig again with the address domain and
 * type 1, and type 1 calls login(true). Errors re-enable the right button and show a failure
 * toast.
 */
package com.belrebex.mail.activity.setup;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.vo.MailConfigResult;
import com.belrebex.uban.R;

class MailLoginConfigTask extends BaseTask<MailConfigResult> {
  private final MailLoginActivity activity;
  private final int configType;

  MailLoginConfigTask(MailLoginActivity activity, int configType) {
    this.activity = activity;
    this.configType = configType;
  }

  @Override
  public MailConfigResult doInBackground() throws Exception {
    return loadMailConfig();
  }

  @Override
  public void onPreExecute() {
    activity.showProgressDialog(activity.getString(R.string.mail_loading_config));
    activity.setProgressDialogCallBack(activity);
  }

  @Override
  public void onFinally() {
    activity.hideProgressDialog();
  }

  public MailConfigResult loadMailConfig() throws Exception {
    return activity.accountManager.fetchMailConfig(activity.serverName);
  }

  @Override
  public void onSuccess(MailConfigResult data) {
    applyMailConfig(data);
  }

  protected void applyMailConfig(MailConfigResult mailConfigResult) {
    if (null == mailConfigResult) {
      if (configType != 1) {
        activity.fetchConfig(activity.fullAddress.split("@")[1], 1);
      } else {
        activity.login(true);
      }
      return;
    }
    activity.buildAccount(mailConfigResult.getMailConfig());
    activity.login(mailConfigResult.isUser());
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    activity.btnRight.setClickable(true);
    activity.btnRight.setTextColor(activity.getResources().getColor(R.color.s_text_main_color));
    activity.showToast2(R.string.mail_loading_config_fail);
  }
}
