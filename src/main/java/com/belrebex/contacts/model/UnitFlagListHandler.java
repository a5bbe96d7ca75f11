/*
 * Reads a list of UserInfo entries, a hasMoreData flag and a status code from a call result, then
 * passes all three to the subclass's OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.UserInfo;

import java.util.ArrayList;

public abstract class UnitFlagListHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{

		ArrayList<UserInfo> outputData = new ArrayList<UserInfo>();
		// Unlike in UnitFlagListQueryHandler, this holder is built without an explicit false
		// start.
		BooleanHolder hasMoreData = new BooleanHolder();
		int r = ContactsClient.readUnitFlagListResult(cr, outputData, hasMoreData);
		OnResult(r, outputData, hasMoreData.getValue());
	}

	protected abstract void OnResult(int r, ArrayList<UserInfo> outputData, boolean hasMoreData);
}
