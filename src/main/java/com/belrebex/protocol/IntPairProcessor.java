/*
 * Decodes into an IntHolder with TaskRequest.decodeGetUnreadAnnouCounts, then passes the returned
 * error code and the holder's value to the subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IntPairProcessor implements MessageHandler
{
	@Override
	public void __process(CallResult callResult)
	{
		IntHolder result = new IntHolder();
		int errorCode = TaskRequest.decodeGetUnreadAnnouCounts(callResult, result);
		process(errorCode, result.getValue());
	}

	protected abstract void process(int errorCode, int result);

}
