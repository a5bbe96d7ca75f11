/*
 * Runnable that calls showProgress on the wait-send activity with the given task. Wrapping the
 * call lets it be posted to a handler or thread.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;

class PostTaskRunnable implements Runnable {

    final MailWaitSendListActivity activity;
    final BaseTask task;

    PostTaskRunnable(MailWaitSendListActivity mailWaitSendListActivity, BaseTask baseTask) {
        activity = mailWaitSendListActivity;
        task = baseTask;
    }

    @Override
    public void run() {
        activity.showProgress(task);
    }
}
