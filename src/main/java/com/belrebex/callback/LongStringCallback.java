/*
 * Turns a raw call result into typed arguments. __process gives a new LongHolder and StringHolder
 * to parseGetPasswordResponse, then passes its code and both holder values to process as timestamp
 * and message.
 */
package com.belrebex.callback;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class LongStringCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		LongHolder timestamp = new LongHolder();
		StringHolder msg = new StringHolder();
		int ret = RedPacketClient.parseGetPasswordResponse(res, timestamp, msg);
		process(ret, timestamp.getValue(), msg.getValue());
	}

	protected abstract void process(int ret, long timestamp, String message);

}
