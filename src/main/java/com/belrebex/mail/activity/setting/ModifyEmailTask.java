/*
 * Background task behind SelectOrgForLoginActivity's save. It writes the activity's mailAddress as
 * the user e-mail of every organisation selected in orgAdapter, with a progress dialog shown while
 * it runs. On success the activity closes; on any exception a bind-failure toast is shown and the
 * screen stays open.
 */
package com.belrebex.mail.activity.setting;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.uban.R;

class ModifyEmailTask extends BaseTask {
    final SelectOrgForLoginActivity activity;

    ModifyEmailTask(SelectOrgForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        onModifySuccess((Void) data);
    }

    @Override
    public Object doInBackground() throws Exception {
        return modifyAllEmails();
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
    }

    public Void modifyAllEmails() throws Exception {

        // Ids are sent one at a time, so an exception stops the loop and ids already sent keep the
        // new address. An empty selection sends nothing and still succeeds.
        for(long id : activity.orgAdapter.getSelectedMap().keySet()){
            activity.accountManager.modifyUserEmail(id, activity.mailAddress);
        }

        return (Void) super.doInBackground();
    }

    public void onModifySuccess(Void result) {
        activity.hideProgressDialog();
        activity.finish();
    }
}
