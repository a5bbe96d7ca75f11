/*
 * Turns a raw call result into typed arguments. __process gives an empty RecordInfo list and a new
 * LongHolder to parseGetPacketsResponse, then passes its code, that list and the holder value to
 * process.
 */
package com.belrebex.callback;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class RecordListCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		ArrayList<RecordInfo> recordList = new ArrayList<RecordInfo>();
		LongHolder leftMoney = new LongHolder();

		int ret = RedPacketClient.parseGetPacketsResponse(res, recordList, leftMoney);
		process(ret, recordList, leftMoney.getValue());
	}

	protected abstract void process(int ret, ArrayList<RecordInfo> recordList, long leftMoney);

}
