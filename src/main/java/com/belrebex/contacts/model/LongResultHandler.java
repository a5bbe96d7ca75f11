/*
 * Decodes a call result that carries a status code and one long value, then passes both to the
 * subclass's OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;

public abstract class LongResultHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		LongHolder version = new LongHolder();
		// The long arrives through the holder, and r is the return value.
		int r = ContactsClient.readLongResult(cr, version);
		OnResult(r, version.getValue());
	}

	protected abstract void OnResult(int r, long orgVersion);
}
