/*
 * Deletes a list of mails for the list edit screen. doInBackground hands off to applyList and
 * onSuccess hands off to onApplied. The start, finish, progress, applied and cancel hooks are all
 * empty, so this task changes nothing on screen.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;

import java.util.List;

class ApplyMailListTask extends BaseTask {

    final List list;
    final MailListEditActivity activity;

    ApplyMailListTask(MailListEditActivity mailListEditActivity, List mails) {
        activity = mailListEditActivity;
        list = mails;
    }

    @Override
    public void onSuccess(Object result) {
        onApplied((Void) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return applyList();
    }
    @Override
    public void onStart() {

    }
    @Override
    public void onFinish() {

    }

    /**
     * The base doInBackground result is returned only after deleteMessages returns. The cast to
     * Void holds only for null, since Void has no instances.
     */
    public Void applyList() throws Exception {
        activity.mailManager.deleteMessages(list);
        return (Void) super.doInBackground();
    }
    @Override
    public void onProgress(long done, long progress, Object... values) {

    }
    public void onApplied(Void v) {

    }
    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
    @Override
    public void onCancelled() {

    }
}
