/*
 * Decodes a call result that carries only a status code and hands that code to the subclass's
 * OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;

public abstract class EmptyResultHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		int r = ContactsClient.readEmptyResult(cr);
		OnResult(r);
	}

	protected abstract void OnResult(int r);
}
