/*
 * Reads a single string and a status code from a call result, takes the string out of its holder
 * and passes both to OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;

public abstract class StringResultHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		StringHolder outputData = new StringHolder();
		int r = ContactsClient.readStringResult(cr, outputData);
		OnResult(r, outputData.getValue());
	}

	protected abstract void OnResult(int r, String outputData);
}
