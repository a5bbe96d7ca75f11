/*
 * Runs on the BaseTask lifecycle: doInBackground calls runFlagUpdate, and onSuccess passes the
 * result through onResult to the base implementation.
 */
package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.Flag;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.model.MailMessage;

/**
 * Toggles one flag on a message in the background through the activity's mail manager.
 */
class MarkFlagTask extends BaseTask {

	final MailFlagListActivity activity;

	final MailMessage message;

	final Flag flag;

	MarkFlagTask(MailFlagListActivity activity, MailMessage message, Flag flag) {
		this.activity = activity;
		this.message = message;
		this.flag = flag;
	}

	@Override
	public void onSuccess(Object result) {
		onResult((Void) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runFlagUpdate();
	}

	public Void runFlagUpdate() throws Exception {
		// The folder name comes from the message itself, so the message must have a folder.
		// Exceptions from toggleFlag leave doInBackground uncaught, unlike in the delete task.
		activity.mailManager.toggleFlag(message.getAccount(), message, message
				.getFolder().getName(), flag);
		return (Void) super.doInBackground();
	}

	public void onResult(Void result) {
		super.onSuccess(result);
	}

	@Override
	public void onError(Throwable throwable) {
		super.onError(throwable);
	}
}
