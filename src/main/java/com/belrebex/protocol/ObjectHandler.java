package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Decodes event detail into a new ScheduleInfo with TaskRequest.decodeGetEventDetail, then passes
 * the returned error code and that object to process.
 */
public abstract class ObjectHandler implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		ScheduleInfo result = new ScheduleInfo();
		int errorCode = TaskRequest.decodeGetEventDetail(callResult, result);
		process(errorCode, result);
	}

	abstract protected void process(int errorCode, ScheduleInfo result);
}
