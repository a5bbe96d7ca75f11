package com.belrebex.contacts.model;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class UnitFlagListQueryHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		ArrayList<tribeName> outputData = new ArrayList<tribeName>();
		// Defaults to false, so a read that sets nothing reports no further data.
		BooleanHolder hasMoreData = new BooleanHolder(false);
		int r = ContactsClient.readUnitFlagListQueryResult(cr, outputData, hasMoreData);
		OnResult(r, outputData, hasMoreData.getValue());
	}

	protected abstract void OnResult(int r, ArrayList<tribeName> outputData, boolean hasMoreData);
}
