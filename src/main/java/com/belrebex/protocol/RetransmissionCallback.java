/*
 * Decodes a dispatched CallResult with TaskRequest.decodeRetransmission, which returns an error
 * code and fills an IntHolder, then passes the code and the held count to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class RetransmissionCallback implements MessageHandler
{
	@Override
	public void __process(CallResult callResult)
	{
		IntHolder count = new IntHolder();
		int errorCode = TaskRequest.decodeRetransmission(callResult, count);
		process(errorCode, count.getValue());
	}

	/**
	 * The count is meaningful only when the error code reports success.
	 */
	protected abstract void process(int errorCode, int count);
}
