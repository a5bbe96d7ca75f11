/*
 * Background task that MailFlagListActivity.deleteMessages starts after the messages are already
 * taken out of the adapter. It asks MailManager to delete the same list and defers every other
 * lifecycle step to BaseTask.
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;

import java.util.List;

/**
 * Deletes a list of messages through the mail manager off the main thread.
 */
class FlagListDeleteTask extends BaseTask {

	final MailFlagListActivity activity;

	final List list;

	FlagListDeleteTask(MailFlagListActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onSuccess(Object result) {
		// The cast to Void succeeds only for null, the one value Void can hold.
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

	/**
	 * Progress reports are ignored.
	 */
	@Override
	public void onProgress(long current, long total, Object... objects) {
	}

	public Void runOperation() throws Exception {
		// A MessagingException here propagates to onError. This differs from MailListDeleteTask.
		activity.mailManager.deleteMessages(list);
		// deleteMessages runs first, so the BaseTask result is reached only when the delete did
		// not throw.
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
