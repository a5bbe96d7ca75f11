/*
 * Contract for per-account mail work: syncing and listing folder messages, fetching, flags,
 * drafts, sending, deleting, checking settings and downloading attachments. The calls that take a
 * BaseTask can report back to it while they run. Most methods declare MessagingException for store
 * failures.
 */
package com.belrebex.mail.manager;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.Account;
import com.belrebex.mail.model.MailMessage;

import java.util.List;

public abstract interface MailOperations {

	public abstract void markAllRead(Account account, String folderName)
			throws MessagingException;

	/**
	 * InboxPullTask calls this after a pull that found new mail.
	 */
	public abstract void syncAll();

	/**
	 * The raw List type leaves the element type to the implementation. Finds the messages of the
	 * folder that match query in the way type picks.
	 */
	public abstract List listMessages(Account account,
			String query, int type, String folderName);

	/**
	 * Takes an id alongside the message and returns a Message.
	 */
	public abstract Message saveDraftMessage(Account account,
			Message message, long id);

	public abstract void deleteMessages(List<MailMessage> messages)
			throws MessagingException;

	public abstract MailMessage getMessage(Account account,
			String folderName, String uid) throws MessagingException;

	public abstract void setFlag(Account account,
			Message message, Flag flag, boolean value)
			throws MessagingException;

	/**
	 * InboxPullTask passes itself as task and adds up the values it receives through onProgress as
	 * new mail.
	 */
	public abstract void fetchMessages(Account account,
			String folderName, boolean force,
			BaseTask task) throws MessagingException;

	/**
	 * Unlike fetchMessages, this also takes a MailManagerListener in addition to the task.
	 */
	public abstract void loadMessages(Account account,
			String folderName, boolean force,
			BaseTask task,
			MailManager.MailManagerListener listener)
			throws MessagingException;

	/**
	 * Takes a list of strings and a text in addition to the message, and reports its outcome as a
	 * boolean.
	 */
	public abstract boolean sendMessage(Account account,
			Message message, List<String> values, String text)
			throws MessagingException;

	public abstract void syncFolders(Account account)
			throws MessagingException;

	public abstract boolean checkOutgoingSettings(Account account)
			throws MessagingException;

	public abstract boolean checkIncomingSettings(Account account)
			throws MessagingException;

	/**
	 * The part to download is given together with its MailMessage, and task may receive progress.
	 */
	public abstract void downloadAttachment(Account account,
			MailMessage message, Part part,
			BaseTask task) throws MessagingException;

	public abstract void modifyUserEmail(long id, String path)
			throws MessagingException;
}
