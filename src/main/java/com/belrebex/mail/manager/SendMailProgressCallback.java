/*
 * Handler for send-mail results that only logs the return code and message id, and ignores extra.
 */
package com.belrebex.mail.manager;

import com.belnevio.freeza.util.Logger;
import com.belrebex.chat.handler.NotifyMsgHandler;

class SendMailProgressCallback extends NotifyMsgHandler {
	final MailManager manager;

	SendMailProgressCallback(MailManager manager) {
		this.manager = manager;
	}

	@Override
	protected void process(int retcode, long msgId, long extra) {
		// retcode is formatted with %s, so it prints as its decimal value.
		Logger.logf("MailManager",
				"send mail message retcode=%s, msgId= %d", retcode, msgId);
	}
}
