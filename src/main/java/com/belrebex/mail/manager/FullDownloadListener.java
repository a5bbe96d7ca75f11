/*
 * Stores each fully retrieved message in a local folder and marks it as fully downloaded. The
 * start and end callbacks do nothing.
 */
package com.belrebex.mail.manager;

import android.util.Log;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageRetrievalListener;
import com.belrebex.mail.store.Folder2;

import java.util.Collections;

class FullDownloadListener implements MessageRetrievalListener<Message> {
	final MailManager manager;
	final Folder2 localStore;

	FullDownloadListener(MailManager manager, Folder2 localStore) {
		this.manager = manager;
		this.localStore = localStore;
	}

	@Override
	public void messageFinished(Message message, int number, int ofTotal) {
		try {
			localStore.appendMessages(Collections.singletonList(message));
			String s = message.getUid();

			// The flag is set on the copy that is read back from the local folder by UID, so the
			// append must come first.
			Message msg = localStore.getMessage(s);
			msg.setFlag(Flag.X_DOWNLOADED_FULL, true);
		} catch (Exception e) {
			// A failure is logged and that message is skipped, and retrieval of the others goes
			// on.
			Log.e("MailManager", "SYNC: fetch messages", e);
		}

	}

	@Override
	public void messageStarted(String uid, int number, int ofTotal) {

	}

	@Override
	public void messagesFinished(int total) {

	}

}
