/*
 * Asks the mail manager to toggle one flag on a mail in the activity's folder, from
 * doInBackground. onFlagSet is empty, so nothing on screen changes here after success. Errors go
 * to the base task, and any icon or list update must come from the caller.
 */
package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.Flag;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.model.MailMessage;

class SetMailFlagTask extends BaseTask {

    final MailMessage mail;
    final Flag flag;
    final MailListActivity activity;

    SetMailFlagTask(MailListActivity mailListActivity, MailMessage mailMessage, Flag mailFlag) {
        activity = mailListActivity;
        mail = mailMessage;
        this.flag = mailFlag;
    }

    @Override
    public void onSuccess(Object result) {
        onFlagSet((Void) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return setFlag();
    }

    public Void setFlag() throws Exception {
        activity.mailManager.toggleFlag(mail.getAccount(), mail, activity.folderName, flag);
        return (Void) super.doInBackground();
    }

    public void onFlagSet(Void result) {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
