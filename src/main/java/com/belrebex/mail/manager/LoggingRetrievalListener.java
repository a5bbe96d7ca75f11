/*
 * Retrieval listener that only logs progress: the UID, position and total when a message starts,
 * the position and total when it finishes, and the final total.
 */
package com.belrebex.mail.manager;

import com.belnevio.freeza.util.Logger;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageRetrievalListener;

class LoggingRetrievalListener implements MessageRetrievalListener<Message> {
	final MailManager manager;

	LoggingRetrievalListener(MailManager manager) {
		this.manager = manager;
	}

	@Override
	public void messageStarted(String uid, int number, int ofTotal) {
		Logger.log("messageStarted", "uid:" + uid + ",number:" + number
				+ ",ofTotal:" + ofTotal);
	}

	@Override
	public void messageFinished(Message message, int number, int ofTotal) {
		Logger.log("messageFinished", "number:" + number + ",ofTotal:"
				+ ofTotal);
	}

	@Override
	public void messagesFinished(int total) {
		// No separator is written before the number, so a total of 5 logs as "total5".
		Logger.log("messagesFinished", "total" + total);
	}

}
