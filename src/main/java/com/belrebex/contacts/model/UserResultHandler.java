/*
 * Fills one new UserInfo from a call result and hands it, with the status code that readUserResult
 * returns, to the subclass's OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.UserInfo;

public abstract class UserResultHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		UserInfo outputData = new UserInfo();
		int r = ContactsClient.readUserResult(cr, outputData);
		OnResult(r, outputData);
	}

	protected abstract void OnResult(int r, UserInfo outputData);
}
