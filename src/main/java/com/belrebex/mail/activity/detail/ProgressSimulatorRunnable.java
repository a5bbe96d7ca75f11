/*
 * Publishes progress 0 through 94 for a task, one step every 30 ms. That is 95 steps, about 2.85
 * seconds.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;

class ProgressSimulatorRunnable implements Runnable {

    final MailWaitSendListActivity activity;
    final BaseTask task;

    ProgressSimulatorRunnable(MailWaitSendListActivity mailWaitSendListActivity, BaseTask baseTask) {
        activity = mailWaitSendListActivity;
        task = baseTask;
    }

    @Override
    public void run() {
        // The loop stops at 94, so the bar reaches 100 only when something else sets it, as
        // SendMailTask.onSuccess does.
        for (int i = 0; i < 95; i++) {
            try {
                task.publishProgress(0, i);
                Thread.sleep(30);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
