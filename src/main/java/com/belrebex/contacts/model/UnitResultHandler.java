/*
 * Fills one new DepartmentInfo from a call result and passes it, with the status code, to the
 * subclass's OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.DepartmentInfo;

public abstract class UnitResultHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		DepartmentInfo outputData = new DepartmentInfo();
		// OnResult is called for every value of r, so a subclass must check r before using the
		// object.
		int r = ContactsClient.readUnitResult(cr, outputData);
		OnResult(r, outputData);
	}

	protected abstract void OnResult(int r, DepartmentInfo outputData);
}
