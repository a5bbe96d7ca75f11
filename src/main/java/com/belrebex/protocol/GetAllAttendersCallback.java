/*
 * Decodes a call result into a fresh attender list through TaskRequest.decodeGetAllAttenders and
 * hands the returned code and that list to the subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GetAllAttendersCallback implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		ArrayList<AttenderInfo> attenders = new ArrayList<AttenderInfo>();
		process(TaskRequest.decodeGetAllAttenders(callResult, attenders), attenders);
	}

	abstract protected void process(int errorCode, ArrayList<AttenderInfo> attenders);

}
