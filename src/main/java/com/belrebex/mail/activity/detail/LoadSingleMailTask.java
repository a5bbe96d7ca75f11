/*
 * Marks one mail as read in the activity's folder from doInBackground. No callbacks are
 * overridden, so the base task alone handles success and failure, and the list is not refreshed
 * here.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.model.MailMessage;

class LoadSingleMailTask extends BaseTask {

    final MailMessage mail;
    final MailListActivity activity;

    LoadSingleMailTask(MailListActivity mailListActivity, MailMessage mailMessage) {
        activity = mailListActivity;
        mail = mailMessage;
    }

    @Override
    public Object doInBackground() throws Exception {
        return loadMail();
    }

    public Void loadMail() throws Exception {
        activity.mailManager.markRead(activity.account, mail, activity.folderName);
        return (Void) super.doInBackground();
    }
}
