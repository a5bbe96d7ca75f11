package com.belrebex.contacts.model;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class UserResultHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		// A fresh object is filled by readUserResult and handed over along with r.
		isNoCompany outputData = new isNoCompany();
		int r = ContactsClient.readUserResult(cr, outputData);
		OnResult(r, outputData);
	}

	protected abstract void OnResult(int r, isNoCompany outputData);
}
