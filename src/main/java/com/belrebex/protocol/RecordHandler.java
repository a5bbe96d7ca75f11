/*
 * Decodes an event intro into a new EventBrief with TaskRequest.decodeGetEventIntroBy, then passes
 * the returned error code and that object to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class RecordHandler implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		EventBrief brief = new EventBrief();
		int errorcode = TaskRequest.decodeGetEventIntroBy(callResult, brief);
		process(errorcode, brief);
	}
	
	abstract protected void process(int errorCode, EventBrief result);
}
