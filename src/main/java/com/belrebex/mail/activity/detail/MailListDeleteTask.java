/*
 * Runs a bulk delete on the BaseTask lifecycle. doInBackground delegates to runOperation, which
 * asks the activity's mail manager to delete the given list and then returns the base
 * doInBackground result cast to Void. onSuccess routes through onResult back to the base class,
 * and the remaining hooks only call super.
 */
package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.async.task.BaseTask;

import java.util.List;

/**
 * Deletes messages from the list screen. Messaging failures are logged rather than reported.
 */
class MailListDeleteTask extends BaseTask {

	final MailListActivity activity;

	final List list;

	MailListDeleteTask(MailListActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onSuccess(Object result) {
		onResult((Void) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runOperation();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCancel() {
		super.onCancel();
	}

	@Override
	public void onProgress(long current, long total, Object... objects) {
	}

	public Void runOperation() throws Exception {
		try {
			activity.mailManager.deleteMessages(list);
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		// This is reached even after a caught MessagingException, so the task still ends on its
		// success path.
		return (Void) super.doInBackground();
	}

	public void onResult(Void result) {
		super.onSuccess(result);
	}

	@Override
	public void onError(Throwable throwable) {
		super.onError(throwable);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
