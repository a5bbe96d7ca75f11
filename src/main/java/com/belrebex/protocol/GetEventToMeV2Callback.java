/*
 * Adapts a dispatched CallResult to a list handler through TaskRequest.decodeGetEventToMeV2, which
 * fills an EventBrief list and returns an error code; handleRecords receives both.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GetEventToMeV2Callback implements MessageHandler
{
	/**
	 * Allocates a new list on every call and forwards whatever the decoder put into it.
	 */
	public void __process(CallResult callResult)
	{
		ArrayList<EventBrief> records = new ArrayList<EventBrief>();
		int errorcode = TaskRequest.decodeGetEventToMeV2(callResult, records);
		handleRecords(errorcode, records);
	}

	/**
	 * The list may be empty or partial when the error code signals a failure.
	 */
	abstract protected void handleRecords(int errorCode, ArrayList<EventBrief> records);

}
