package com.belrebex.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Passes only the result code from parseConvertResponse to process.
 */
public abstract class ResultCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		int ret = RedPacketClient.parseConvertResponse(res);
		process(ret);
	}

	protected abstract void process(int ret);

}
