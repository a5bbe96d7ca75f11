/*
 * Toggles a flag on the message shown in MailDetailActivity off the main thread. When done, it
 * posts a MailEvent with code 12 carrying the message uid and the activity's flagged value.
 */
package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.Flag;

import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.async.task.BaseTask;

import de.greenrobot.event.EventBus;

@SuppressWarnings("deprecation")
class DetailMarkFlagTask extends BaseTask<Void> {
	final MailDetailActivity activity;
	final Flag flag;

	DetailMarkFlagTask(MailDetailActivity activity, Flag flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public Void doBackground() throws Exception {
		// Account, message and folder are read from the activity when the task runs, not when it
		// was built.
		activity.mailManager.toggleFlag(activity.mailMessage.getAccount(), activity.mailMessage,
			activity.folderName, flag);
		return super.doBackground();
	}

	@Override
	public void onComplete(Void v) {
		// Posted from onComplete, so listeners hear of the change only after toggleFlag returned
		// without throwing.
		MailEvent event = new MailEvent(12);
		event.uid = activity.mailMessage.getUid();
		// This sends the activity's flagChanged value, not the task's flag, so the activity must
		// set it before this task completes.
		event.flagged = activity.flagChanged;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onException(Throwable e) {
		super.onException(e);
	}

}
