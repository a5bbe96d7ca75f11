/*
 * Sorts retrieved messages into two lists owned by the caller. A message over the account's
 * auto-download size limit goes to largeMessages, the rest go to smallMessages, and messages
 * flagged DELETED go to neither.
 */
package com.belrebex.mail.manager;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageRetrievalListener;
import com.belrebex.mail.Account;

import java.util.List;

class MessageSizeFilterListener implements MessageRetrievalListener {
	final MailManager manager;
	final Account account;
	final List largeMessages;
	final List smallMessages;

	MessageSizeFilterListener(MailManager manager, Account account2,
			List list, List list2) {
		this.manager = manager;
		this.account = account2;
		this.largeMessages = list;
		this.smallMessages = list2;
	}

	@Override
	public void messageFinished(Message message, int number, int ofTotal) {

		// Any exception, such as one from getSize, leaves that message out of both lists.
		try {
			if (!message.isSet(Flag.DELETED)) {
				// A limit of zero or less counts every message as small. With a limit of 32768, a
				// 40000-byte message is large and a 32768-byte one is small.
				if (account.getMaximumAutoDownloadMessageSize() > 0
						&& message.getSize() > account
								.getMaximumAutoDownloadMessageSize()) {
					largeMessages.add(message);
				} else {
					smallMessages.add(message);
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void messageStarted(String uid, int number, int ofTotal) {

	}

	@Override
	public void messagesFinished(int total) {

	}

}
