/*
 * Background task that binds the chosen e-mail address to one organisation for MailSelectActivity.
 * onStart shows a progress dialog, and doInBackground calls the account manager off the main
 * thread. On success, onBindSuccess returns the address and org id as the activity result; on
 * error, a failure toast is shown and the adapter's selection is restored. It reads email, orgId,
 * accountManager and emailAdapter directly from the activity, so these must be set before the task
 * is submitted.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.uban.R;

class MailBindTask extends BaseTask {
    final MailSelectActivity activity;

    MailBindTask(MailSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        onBindSuccess((Void) data);
    }

    @Override
    public Object doInBackground() throws Exception {
        return bindMailAccount();
    }

    @Override
    public void onStart() {
        activity.showProgressDialog();
        super.onStart();
    }

    @Override
    public void onFinish() {
        activity.hideProgressDialog();
        super.onFinish();
    }

    @Override
    public void onProgress(long progress, long size, Object... extras) {
        super.onProgress(progress, size, extras);
    }

    @Override
    public void onError(Throwable e) {
        activity.showToast2(R.string.MAIL_BIND_FAIL);
        activity.emailAdapter.setSelected(activity.email);
    }

    public Void bindMailAccount() throws Exception {
        activity.accountManager.modifyUserEmail(activity.orgId, activity.email);
        // The base implementation's return value is passed on as the Void result that onSuccess
        // casts.
        return (Void) super.doInBackground();
    }

    public void onBindSuccess(Void result) {
        activity.hideProgressDialog();
        activity.showToast2(R.string.MAIL_BIND_SUCCESS);
        Intent data = new Intent();
        data.putExtra("mail", activity.email);
        data.putExtra("orgId", activity.orgId);
        activity.setResult(Activity.RESULT_OK, data);
    }
}
