/*
 * Background task that fetches the inbox of each account and adds the new-mail counts reported
 * through onProgress into the scheduler's newMailCount. When the pull finishes with a count above
 * zero, it shows a notification and syncs all accounts.
 */
package com.belrebex.mail.manager;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.Account;

import java.util.List;

class InboxPullTask extends BaseTask<Void> {
	final MailPullScheduler scheduler;

	InboxPullTask(MailPullScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public Void doInBackground() throws Exception {
		return fetchInbox();
	}

	public Void fetchInbox() throws Exception {
		// Reset first, so counts from a previous pull are not added in.
		scheduler.newMailCount = 0;
		List<Account> accounts = MailManager.getInstance().getAccounts();
		for (int i = 0; i < accounts.size(); i++) {
			// This task is passed in so that fetchMessages can report to onProgress.
			MailManager.getInstance().fetchMessages(accounts.get(i),
					accounts.get(i).getInboxFolderName(), false, this);
		}

		return super.doInBackground();
	}

	@Override
	public void onProgress(int progress) {
		// Reports are summed, so progress values of 2 and then 3 give 5.
		scheduler.newMailCount += progress;
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
	}

	@Override
	public void onPullFinished(Void result) {
		// A count of zero ends the pull with no notification and no sync.
		if (scheduler.newMailCount > 0) {
			scheduler.showNewMailNotification(scheduler.newMailCount);
			MailManager.getInstance().syncAll();
		}
	}

}
