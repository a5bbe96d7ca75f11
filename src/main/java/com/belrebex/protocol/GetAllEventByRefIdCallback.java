/*
 * Decodes a call result into a fresh list of EventBrief records through
 * TaskRequest.decodeGetAllEventByRefId, then gives the returned code and the list to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GetAllEventByRefIdCallback implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		ArrayList<EventBrief> records = new ArrayList<EventBrief>();
		process(TaskRequest.decodeGetAllEventByRefId(callResult, records), records);
	}

	abstract protected void process(int errorCode, ArrayList<EventBrief> records);

}
