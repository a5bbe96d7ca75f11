/*
 * Turns a raw call result into typed arguments. __process gives an empty ConvertRecord list to
 * parseGetUserConvertsResponse and passes its code and that same list object to process.
 */
package com.belrebex.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class MessageListCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		ArrayList<ConvertRecord> convertList = new ArrayList<ConvertRecord>();
		int ret = RedPacketClient.parseGetUserConvertsResponse(res, convertList);
		process(ret, convertList);
	}

	protected abstract void process(int ret, ArrayList<ConvertRecord> convertList);

}
