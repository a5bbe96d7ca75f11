/*
 * Runnable that clears the SEEN flag on a message: first on the local MailMessage, then in the
 * remote folder of the same name, and then it tells MailManager that messages changed.
 */
package com.belrebex.mail.manager;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.mail.Account;
import com.belrebex.mail.model.MailMessage;

import java.util.Collections;

class MarkSeenTask implements Runnable {
	final MailManager manager;
	final MailMessage message;
	final Account account;
	final String folderName;

	MarkSeenTask(MailManager manager, MailMessage message2, Account account2,
			String folderName) {
		this.manager = manager;
		this.message = message2;
		this.account = account2;
		this.folderName = folderName;
	}

	@Override
	public void run() {
		Folder folder = null;

		try {
			message.setFlag(Flag.SEEN, false);

			// The remote folder is looked up by name on each run.
			folder = this.account.getRemoteStore().getFolder(folderName);

			folder.setFlags(Collections.singletonList(message),
					Collections.singleton(Flag.SEEN), false);

			// closeFolder in the finally block still runs after this close, and it also covers a
			// failure in getFolder or setFlags.
			folder.close();

			// Reached only when the remote update succeeded. A MessagingException skips this and
			// is dropped.
			manager.notifyMessagesChanged();

		} catch (MessagingException e) {
		} finally {

			// folder is still null here if the failure came before getFolder returned.
			manager.closeFolder(folder);
		}

	}
}
