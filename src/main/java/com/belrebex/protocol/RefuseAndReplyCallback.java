/*
 * Adapts a dispatched CallResult to an error-code handler: TaskRequest.decodeRefuseAndReply yields
 * the code and handleInt receives it.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class RefuseAndReplyCallback implements MessageHandler
{
	/**
	 * Only the error code is decoded and forwarded to the subclass.
	 */
	public void __process(CallResult callResult)
	{
		int errorCode = TaskRequest.decodeRefuseAndReply(callResult);
		handleInt(errorCode);
	}
	
	abstract protected void handleInt(int errorCode);
}
