package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.model.MailMessage;

/**
 * Marks one message read on the server in the background, using the activity's current folder.
 */
class MoveMailTask extends BaseTask<Void> {
    final MailFlagListActivity activity;
    final MailMessage message;

    MoveMailTask(MailFlagListActivity activity, MailMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public Void doBackground() throws Exception {
        activity.mailManager.markRead(message.getAccount(),
                message, activity.folderName);
        return super.doBackground();
    }

}
