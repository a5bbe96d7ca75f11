/*
 * Gives subclasses the schedule items decoded from a call result: it passes an empty ScheduleItem
 * list to TaskRequest.decodeGetScheduleByRange, then hands the returned error code and that same
 * list to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class ExtraListProcessor implements MessageHandler
{
	@Override
	public void __process(CallResult callResult)
	{
		ArrayList<ScheduleItem> items = new ArrayList<ScheduleItem>();
		int errorCode = TaskRequest.decodeGetScheduleByRange(callResult, items);
		process(errorCode, items);
	}
	
	protected abstract void process(int errorCode, ArrayList<ScheduleItem> result);
	
}
