/*
 * For each retrieved message, converts it to the local MailMessage form, updates the shared
 * counters, reports it to the task and records its contacts as recent. The counters are changed
 * only through atomic increments, so the caller reads totals that other listeners may share.
 */
package com.belrebex.mail.manager;

import android.util.Log;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageRetrievalListener;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.Account;
import com.belrebex.mail.store.Folder2;
import com.belrebex.mail.model.MailMessage;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles small messages as they arrive. It counts unread and downloaded messages in counters
 * shared with the caller and reports each message to the task, if there is one.
 */
class SmallMessageFetchListener implements MessageRetrievalListener {
	final MailManager manager;
	final Folder2 localStore;
	final AtomicInteger unreadCount;
	final AtomicInteger downloadedCount;
	/**
	 * May be null, and then no per-message report is made.
	 */
	final BaseTask callback;
	/**
	 * Passed unchanged to onMessageLoaded so the task can tell which load the message belongs to.
	 */
	final int position;
	final Account account;
	final String folderName;

	SmallMessageFetchListener(MailManager manager, Folder2 localStore,
			AtomicInteger unreadCount, AtomicInteger downloadCount,
			BaseTask backgroundTaskRunner, int position, Account account,
			String folderName) {
		this.manager = manager;
		this.localStore = localStore;
		this.unreadCount = unreadCount;
		this.downloadedCount = downloadCount;
		this.callback = backgroundTaskRunner;
		this.position = position;
		this.account = account;
		this.folderName = folderName;
	}

	@Override
	public void messageFinished(Message message, int number, int ofTotal) {
		try {
			// Unread status is judged on this converted local form, not on the raw retrieved
			// message.
			MailMessage localMessage = localStore.toMailMessage(message);
			if (!localMessage.isSet(Flag.SEEN)) {
				unreadCount.incrementAndGet();
			}
			// Every message that converts is counted. After three messages of which one is unread,
			// downloadedCount is 3 and unreadCount is 1.
			downloadedCount.incrementAndGet();

			if (callback != null) {
				// The count is read after the increment, so the first message reports 1.
				callback.onMessageLoaded(position, downloadedCount.get(),
						localMessage);
			}

			// Runs after the task is notified. A MessagingException from any step is logged, and
			// the remaining steps for that message are skipped.
			manager.saveRecentContacts(localMessage);
		} catch (MessagingException e) {
			Log.e("MailManager", "SYNC: fetch small messages", e);
		}
	}

	@Override
	public void messageStarted(String uid, int number, int ofTotal) {

	}

	@Override
	public void messagesFinished(int total) {

	}

}
