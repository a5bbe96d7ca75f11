/*
 * Adapts a dispatched CallResult to a list handler: __process calls
 * TaskRequest.decodeGetEventToMe, which fills an EventBrief list and returns an error code, then
 * passes both to handleRecords.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GetEventToMeCallback implements MessageHandler
{
	/**
	 * Uses a fresh list per response, so records from an earlier call never leak into this one.
	 */
	public void __process(CallResult callResult)
	{
		ArrayList<EventBrief> records = new ArrayList<EventBrief>();
		int errorCode = TaskRequest.decodeGetEventToMe(callResult, records);
		handleRecords(errorCode, records);
	}

	/**
	 * Receives the list whatever the error code is; the code decides whether its contents are
	 * usable.
	 */
	abstract protected void handleRecords(int errorCode, ArrayList<EventBrief> records);

}
