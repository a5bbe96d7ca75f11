/*
 * Passes two IntHolders and two empty Long lists to
 * TaskRequest.decodeGetUnreadEventAndReplyCounts. It then gives the returned error code, both
 * holder values and both lists to the subclass's process. The holder values are read only after
 * decoding returns.
 */
package com.belrebex.protocol;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class LongListsHandler implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		IntHolder eventCount = new IntHolder();
		IntHolder otherCount = new IntHolder();
		ArrayList<Long> updatedEventId = new ArrayList<Long>();
		ArrayList<Long> otherId = new ArrayList<Long>();
		int errorCode = TaskRequest.decodeGetUnreadEventAndReplyCounts(callResult, eventCount, otherCount,
				updatedEventId, otherId);
		process(errorCode, eventCount.getValue(), otherCount.getValue(), updatedEventId, otherId);
	}

	abstract protected void process(int errorCode, int eventCount, int otherCount,
			ArrayList<Long> updatedEventId, ArrayList<Long> otherId);
}
