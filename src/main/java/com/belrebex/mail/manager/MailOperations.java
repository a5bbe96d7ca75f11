package com.belrebex.mail.manager;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.Account;
import com.belrebex.mail.store.MailMessage;

import java.util.List;

/**
 * Mail operations against an Account. Every folder name refers to a folder of that account.
 */
public abstract interface MailOperations {

	public abstract void syncFolder(Account account, String folderName)
			throws MessagingException;

	public abstract void syncAll();

	/**
	 * The raw List type leaves the element type to the implementation. The count and uid arguments
	 * page through the folder.
	 */
	public abstract List listMessages(Account account,
			String folderName, int count, String uid);

	public abstract Message findMessage(Account account,
			Message message, long id);

	public abstract void deleteMessages(List<MailMessage> messages)
			throws MessagingException;

	public abstract MailMessage getMessageInfo(Account account,
			String folderName, String uid) throws MessagingException;

	public abstract void setMessageFlag(Account account,
			Message message, Flag flag, boolean value)
			throws MessagingException;

	/**
	 * Progress and results go to the given task. force is passed through to the implementation.
	 */
	public abstract void fetchMessages(Account account,
			String folderName, boolean force,
			BaseTask task) throws MessagingException;

	/**
	 * Same as fetchMessages, but also reports to the given MailManager listener.
	 */
	public abstract void fetchMessagesWithListener(Account account,
			String folderName, boolean force,
			BaseTask task,
			MailManager.MailManagerListener listener)
			throws MessagingException;

	public abstract boolean matchesFilter(Account account,
			Message message, List<String> values, String text)
			throws MessagingException;

	public abstract void resetAccount(Account account)
			throws MessagingException;

	public abstract boolean needsSync(Account account)
			throws MessagingException;

	public abstract boolean isSyncing(Account account)
			throws MessagingException;

	public abstract void downloadPart(Account account,
			MailMessage message, Part part,
			BaseTask task) throws MessagingException;

	public abstract void downloadAttachment(long id, String path)
			throws MessagingException;
}
