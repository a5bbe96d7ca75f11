/*
 * Resends one mail from the wait-send list and keeps its flags, the list and the progress bar in
 * step. onStart switches the mail's local flags to in progress, and doInBackground hands the send
 * to activity.performResend with this task. onProgress moves the bar. On success the bar reads
 * 100, the mail leaves the adapter, and MailEvents 10 and 7 are posted. On error the in-progress
 * flag is cleared, a failure flag is stored when one matches, and MailEvent 4 is posted.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.provider2.MailUtils;

import de.greenrobot.event.EventBus;

class SendMailTask extends BaseTask<Object> {
    final MailWaitSendListActivity activity;
    final MailMessage mail;

    SendMailTask(MailWaitSendListActivity mailWaitSendListActivity, MailMessage mailMessage) {
        activity = mailWaitSendListActivity;
        mail = mailMessage;
    }

    @Override
    public void onStart() {
        // 将发送失败标示改为为发送中
        try {
            // Any flag whose name contains X_SEND_FAILED is swapped for X_SEND_IN_PROGRESS. A mail
            // with no such flag keeps its flags and is only redrawn.
            for (Flag flag : mail.getFlags()) {
                if (flag.toString().contains("X_SEND_FAILED")) {
                    mail.setFlag(Flag.X_SEND_IN_PROGRESS, true);
                    mail.setFlag(flag, false);
                }
            }
            activity.adapter.notifyDataSetChanged();
        } catch (MessagingException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public Object doInBackground() throws Exception {
        activity.performResend(mail, this);
        return super.doInBackground();
    }

    @Override
    public void onSuccess(Object t) {
        activity.progressBar.setProgress(100);
        activity.adapter.removeMessage(mail.getUid());
        EventBus.getDefault().post(new MailEvent(10));
        EventBus.getDefault().post(new MailEvent(7));
    }

    @Override
    public void onProgress(long done, long progress, Object... values) {
        activity.progressBar.setProgress((int) progress);
    }

    @Override
    public void onError(Throwable e) {
        try {
            activity.progressBar.setVisibility(View.GONE);
            // onError writes flags through MailManager.getInstance(), while onStart changed only
            // the local mail object.
            MailManager.getInstance().setFlag(mail.getAccount(), mail, Flag.X_SEND_IN_PROGRESS, false);
            Flag f = MailUtils.getSendErrorFlag(e);
            // null means no failure flag matches this error, so only the in-progress flag is
            // removed.
            if (f != null) {
                MailManager.getInstance().setFlag(mail.getAccount(), mail, f, true);
            }
            activity.adapter.notifyDataSetChanged();
        } catch (MessagingException e1) {
            e1.printStackTrace();
        }
        EventBus.getDefault().post(new MailEvent(4));
    }
}
