/*
 * Passes an empty EventBrief list to TaskRequest.decodeGetEventFromMe, then hands the returned
 * error code and that same list to the subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class RecordListProcessor implements MessageHandler
{
	@Override
	public void __process(CallResult callResult)
	{
		ArrayList<EventBrief> records = new ArrayList<EventBrief>();
		int errorCode = TaskRequest.decodeGetEventFromMe(callResult, records);
		process(errorCode, records);
	}
	
	protected abstract void process(int errorCode, ArrayList<EventBrief> records);
}
