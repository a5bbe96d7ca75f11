/*
 * Passes an empty EventBrief list to TaskRequest.decodeGetEventFromMeByRefId, then hands the
 * returned error code and that same list to the subclass's handleRecords.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class RecordListHandler implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		ArrayList<EventBrief> records = new ArrayList<EventBrief>();
		int errorCode = TaskRequest.decodeGetEventFromMeByRefId(callResult, records);
		handleRecords(errorCode, records);
	}

	abstract protected void handleRecords(int errorCode, ArrayList<EventBrief> records);

}
