/*
 * Passes a folder's messages on to MailManager.handleFolderMessages, giving it the folder's name
 * rather than the Folder object.
 */
package com.belrebex.mail.manager;

import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.belrebex.mail.Account;

import java.util.List;

class FolderMessagesListener implements MailManager.FolderMessagesCallback {
	final MailManager manager;

	FolderMessagesListener(MailManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFolderMessages(Account account, Folder folder,
			List<Message> messages) {
		manager.handleFolderMessages(account, folder.getName(), messages);
	}
}
