/*
 * Reads a list of DepartmentInfo entries, an organisation version and a status code from a call
 * result, and passes them to OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.DepartmentInfo;

import java.util.ArrayList;

public abstract class UnitListResultHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{

		ArrayList<DepartmentInfo> outputData = new ArrayList<DepartmentInfo>();
		// The holder starts at 0, so OnResult receives 0 if the read never sets the version.
		LongHolder orgVersion = new LongHolder(0L);
		int r = ContactsClient.readUnitListResult(cr, outputData, orgVersion);
		OnResult(r, outputData, orgVersion.getValue());
	}

	protected abstract void OnResult(int r, ArrayList<DepartmentInfo> outputData, long orgVersion);
}
