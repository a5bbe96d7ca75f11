/*
 * Decodes into an IntHolder with TaskRequest.decodeGetNewUbanCounts, then passes the returned
 * error code and the holder's value to handleIntPair.
 */
package com.belrebex.protocol;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IntPairHandler implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		IntHolder count = new IntHolder();
		int errorCode = TaskRequest.decodeGetNewUbanCounts(callResult, count);
		handleIntPair(errorCode, count.getValue());
	}

	abstract protected void handleIntPair(int errorCode, int result);
}
