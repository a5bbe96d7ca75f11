/*
 * After a reply or a reply-all, calls the manager's toggleFlag with ANSWERED on the original
 * message in the background. Other compose types, forwards included, change nothing. A
 * MessagingException is logged, and the task still completes normally.
 */
package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.manager.MailManager;

class MarkAnsweredTask extends BaseTask {
    final MailWriteActivity activity;

    MarkAnsweredTask(MailWriteActivity activity) {
        this.activity = activity;
    }

    public Object call() throws Exception {
        return this.markAnswered();
    }

    public Void markAnswered() throws Exception {
        if(this.activity.composeType == MailWriteActivity.ComposeType.REPLY_ALL || this.activity.composeType == MailWriteActivity.ComposeType.REPLY) {
            try {
                // The folder name is taken from the original message, so the flag change is made
                // in the folder the message belongs to.
                MailManager.getInstance().toggleFlag(this.activity.account, this.activity.originalMessage, this.activity.originalMessage.getFolder().getName(), Flag.ANSWERED);
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        } else if(this.activity.composeType == MailWriteActivity.ComposeType.FORWARD);

        return (Void)super.call();
    }
}
