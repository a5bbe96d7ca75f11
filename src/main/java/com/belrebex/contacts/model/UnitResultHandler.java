package com.belrebex.contacts.model;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class UnitResultHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		// readUnitResult fills this fresh object, which is passed on even when r reports failure.
		isNoCompany outputData = new isNoCompany();
		int r = ContactsClient.readUnitResult(cr, outputData);
		OnResult(r, outputData);
	}

	protected abstract void OnResult(int r, isNoCompany outputData);
}
