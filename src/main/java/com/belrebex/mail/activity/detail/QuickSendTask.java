package com.belrebex.mail.activity.detail;

import android.view.View;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeMessage;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.uban.R;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.mail.provider2.MailUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
class QuickSendTask extends BaseTask<Void> {
	final MailDetailActivity activity;
	String messageId = null;
	MimeMessage sentMessage = null;

	QuickSendTask(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Void doBackground() throws Exception {
		activity.mimeMessage = activity.buildMimeMessage();
		sentMessage = activity.mimeMessage;
		// Keeps this message's id so later callbacks update the progress bar only while the
		// activity still holds the same message.
		messageId = activity.mimeMessage.getMessageId();
		int i = 0;
		// 50 steps of 50 ms add about 2.5 s before sending, while the bar reaches 49.
		for (i = 0; i < 50; i++) {
			publishProgress(0L, i);
			Thread.sleep(50);
		}
		Logger.log("quickSendMail", "doBackground:" + messageId);
		List<String> addresss = new ArrayList<String>();
		// Only the first from address is used, so fromAddresses must not be empty.
		addresss.add(activity.fromAddresses[0].getAddress());
		MailManager.getInstance().sendMessage(activity.account, activity.mimeMessage,
				addresss,
				activity.folderName);
		// 49 more steps of 30 ms take the bar from 51 to 99 after sending; no step reports 50.
		for (i = 51; i < 100; i++) {
			publishProgress(0L, i);
			Thread.sleep(30);
		}
		return super.doBackground();
	}

	@Override
	public void onStart() {
		activity.progressMail.setVisibility(View.VISIBLE);
		activity.progressMail.setProgress(0);

		super.onStart();
	}

	@Override
	public void onProgress(long allSuccessNum, long dataNum, Object... path) {
		try {
			Logger.log("quickSendMail", "onProgress:" + messageId + ",messUid:"
					+ activity.mimeMessage.getMessageId());

			// A newer send may have replaced mimeMessage, so this task must not move the bar for
			// another message.
			if (messageId != null
					&& messageId.equals(activity.mimeMessage.getMessageId()))
				activity.progressMail.setProgress((int) dataNum);
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		super.onProgress(allSuccessNum, dataNum, path);
	}

	@Override
	public void onComplete(Void arg3) {
		try {
			Logger.log("quickSendMail", "onComplete:" + messageId + ",messUid:"
					+ activity.mimeMessage.getMessageId());
			// The toast is skipped if the activity is closing, but the mail event below is still
			// posted.
			if (!activity.isFinishing()) {
				ToastUtils.showToast(activity, R.string.send_sms_success);
			}
			activity.postMailEvent(true);
			if (messageId != null
					&& messageId.equals(activity.mimeMessage.getMessageId()))
				activity.progressMail.setVisibility(View.GONE);

		} catch (MessagingException e) {
			e.printStackTrace();
		}

		super.onComplete(arg3);
	}

	@Override
	public void onException(Throwable e) {
		try {
			Logger.log("quickSendMail", "onException:" + messageId + ",messUid:"
					+ activity.mimeMessage.getMessageId());
			if (!activity.isFinishing()) {
				ToastUtils.showToast(activity, R.string.send_sms_fail);
			}
			if (messageId != null
					&& messageId.equals(activity.mimeMessage.getMessageId()))
				activity.progressMail.setVisibility(View.GONE);

		} catch (MessagingException e2) {
			e2.printStackTrace();
		}
		activity.postMailEvent(false);
		try {
			// Clears the in-progress flag on failure, and sets the failure flag that matches the
			// error when there is one.
			if (sentMessage != null) {
				MailManager.getInstance().setFlag(activity.account, sentMessage,
						Flag.X_SEND_IN_PROGRESS, false);
				Flag flag = MailUtils.getSendErrorFlag(e);
				if (flag != null) {
					MailManager.getInstance().setFlag(activity.account, sentMessage,
							flag, true);
				}
			}
		} catch (MessagingException e1) {
			e1.printStackTrace();
		}
		super.onException(e);
	}

}
