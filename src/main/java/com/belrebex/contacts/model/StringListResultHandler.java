/*
 * Reads a list of strings, a long version and a status code from a call result, and passes all
 * three to the subclass's OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;

import java.util.ArrayList;

public abstract class StringListResultHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		// A new list and holder are made on every call.
		ArrayList<String> outputData = new ArrayList<String>();
		LongHolder version = new LongHolder();
		int r = ContactsClient.readStringListResult(cr, outputData, version);
		OnResult(r, outputData, version.getValue());
	}

	protected abstract void OnResult(int r, ArrayList<String> outputData, long version);
}
