/*
 * Gives subclasses the event records decoded from a call result: it passes an empty EventBrief
 * list to TaskRequest.decodeGetEventToMeByRefId, then hands the returned error code and that same
 * list to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class ExtraListHandler implements MessageHandler
{
	@Override
	public void __process(CallResult callResult)
	{
		ArrayList<EventBrief> records = new ArrayList<EventBrief>();
		int errorcode = TaskRequest.decodeGetEventToMeByRefId(callResult, records);
		process(errorcode, records);
	}
	
	abstract protected void process(int errorCode, ArrayList<EventBrief> records);

}
