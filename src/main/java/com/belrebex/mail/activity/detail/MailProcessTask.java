/*
 * Marks every mail in the current folder as read: first in the adapter, then through the mail
 * manager. loadLocked stays true and a progress dialog stays up from onStart until onFinish.
 * onFinish also refreshes the adapter.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.uban.R;

class MailProcessTask extends BaseTask {

    final MailListActivity activity;

    MailProcessTask(MailListActivity mailListActivity) {
        activity = mailListActivity;
    }

    @Override
    public void onSuccess(Object result) {
        onProcessed((Void) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return processMails();
    }

    public Void processMails() throws Exception {
        // The adapter items are changed before the manager call. If markAllRead then throws, the
        // list still shows them as read.
        activity.adapter.markAllRead();
        activity.mailManager.markAllRead(activity.account, activity.folderName);
        return (Void) super.doInBackground();
    }
    @Override
    public void onStart() {
        // loadLocked is set before the dialog opens and is cleared only in onFinish.
        activity.loadLocked = true;
        activity.showProgressDialog(activity.getString(R.string.mail_being_processed));
    }
    @Override
    public void onFinish() {
        activity.hideProgressDialog();
        activity.loadLocked = false;
        activity.adapter.notifyDataSetChanged();
    }

    public void onProcessed(Void result) {
        super.onSuccess(result);
    }

    @Override
    public void onProgress(long done, long progress, Object... values) {
        super.onProgress(done, progress, values);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }
}
