/*
 * Decodes a dispatched CallResult with TaskRequest.decodeReplyToHost and passes the resulting
 * error code to the subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyToHostCallback implements MessageHandler
{
	@Override
	public void __process(CallResult callResult)
	{
		int errorCode = TaskRequest.decodeReplyToHost(callResult);
		process(errorCode);
	}
	
	protected abstract void process(int errorCode);
}
