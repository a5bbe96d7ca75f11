/*
 * Turns an asynchronous uploadContacts reply into a code through
 * ContactsMatchingApi.parseResultCode and hands it to onUploadContacts.
 */
package com.belrebex.contacts.match;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class UploadContactsCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int code = ContactsMatchingApi.parseResultCode(result);
		onUploadContacts(code);
	}

	protected abstract void onUploadContacts(int code);

}
