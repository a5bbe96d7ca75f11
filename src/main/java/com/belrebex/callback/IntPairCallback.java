/*
 * Turns a raw call result into typed arguments. __process gives a new IntHolder to
 * parseGetPacketsCountResponse and passes its code and the holder value to process.
 */
package com.belrebex.callback;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IntPairCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		IntHolder totalCount = new IntHolder();
		int ret = RedPacketClient.parseGetPacketsCountResponse(res, totalCount);
		process(ret, totalCount.getValue());
	}

	protected abstract void process(int ret, int total);

}
