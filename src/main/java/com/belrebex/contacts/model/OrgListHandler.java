/*
 * Reads a list of OrgInfo entries and a status code from a call result, then hands both to the
 * subclass through OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.OrgInfo;

import java.util.ArrayList;

public abstract class OrgListHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		// A new list is made on every call, and this class keeps no reference to it.
		ArrayList<OrgInfo> outputData = new ArrayList<OrgInfo>();
		int r = ContactsClient.readOrgListResult(cr, outputData);
		OnResult(r, outputData);
	}

	protected abstract void OnResult(int r, ArrayList<OrgInfo> outputData);
}
