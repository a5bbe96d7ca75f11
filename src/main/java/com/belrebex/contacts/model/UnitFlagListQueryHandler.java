/*
 * Follows the same flow as UnitFlagListHandler but goes through readUnitFlagListQueryResult: a
 * UserInfo list, a hasMoreData flag and the status code go to the subclass's OnResult.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.UserInfo;

import java.util.ArrayList;

public abstract class UnitFlagListQueryHandler implements MessageHandler
{
	@Override
	public void __process(CallResult cr)
	{
		ArrayList<UserInfo> outputData = new ArrayList<UserInfo>();
		// The holder starts as false, so if the read leaves it unset, OnResult is told that no
		// more data remains.
		BooleanHolder hasMoreData = new BooleanHolder(false);
		int r = ContactsClient.readUnitFlagListQueryResult(cr, outputData, hasMoreData);
		OnResult(r, outputData, hasMoreData.getValue());
	}

	protected abstract void OnResult(int r, ArrayList<UserInfo> outputData, boolean hasMoreData);
}
