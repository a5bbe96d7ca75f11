/*
 * Deletes a set of search results while a progress dialog is shown. onStart opens the dialog and
 * doInBackground calls deleteMails. onSuccess goes to onDeleted, which posts MailEvent 11 and
 * removes the same list from the search fragment. onFinish closes the dialog. The one list object
 * is used both for the mail manager deletion and for the fragment removal, so the two stay alike
 * only if nobody changes it while the task runs.
 */
package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.activity.detail.fragment.MailSearchFragment;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.List;

class DeleteSearchMailsTask extends BaseTask {

    final List list;
    final MailSearchFragment fragment;
    final MailSearchActivity activity;

    DeleteSearchMailsTask(MailSearchActivity mailSearchActivity, MailSearchFragment mailSearchFragment, List mails) {
        activity = mailSearchActivity;
        fragment = mailSearchFragment;
        list = mails;
    }

    @Override
    public void onSuccess(Object result) {
        onDeleted((Void) result);
    }

    @Override
    public void onStart() {
        activity.showProgressDialog(activity.getString(R.string.mail_delete));
    }

    @Override
    public void onFinish() {
        activity.hideProgressDialog();
        // onFinish runs whatever the outcome; event 11 and the removal happen in onDeleted.
    }

    @Override
    public Object doInBackground() throws Exception {
        return deleteMails();
    }

    /**
     * Only MessagingException is caught and printed here. Any other exception from deleteMessages
     * leaves the method without a stack trace.
     */
    public Void deleteMails() throws Exception {
        try {
            // A MessagingException is logged and passed on, so the task fails.
            activity.mailManager.deleteMessages(list);
        } catch (MessagingException e1) {
            e1.printStackTrace();
            throw e1;
        }
        return (Void) super.doInBackground();
    }

    /**
     * This runs only after a delete that did not throw, so a failed delete leaves the mails shown
     * in the fragment.
     */
    public void onDeleted(Void result) {
        super.onSuccess(result);
        EventBus.getDefault().post(new MailEvent(11));
        fragment.removeMails(list);
    }

    @Override
    public void onProgress(long done, long progress, Object... values) {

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
