/*
 * __process gives a new RecordInfo to parseOpenPacketResponse and passes the returned code and
 * that same object to the abstract process.
 */
package com.belrebex.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class RecordCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		RecordInfo info = new RecordInfo();
		int ret = RedPacketClient.parseOpenPacketResponse(res, info);
		process(ret, info);
	}

	protected abstract void process(int ret, RecordInfo info);

}
