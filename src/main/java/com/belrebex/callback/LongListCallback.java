/*
 * __process gives an empty list and a new LongHolder to parseGetConvertValueResponse. It then
 * passes the returned code, that same list object and the holder's value to the subclass's
 * abstract process.
 */
package com.belrebex.callback;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class LongListCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		ArrayList<Long> list = new ArrayList<Long>();
		LongHolder leftMoney = new LongHolder();
		int ret = RedPacketClient.parseGetConvertValueResponse(res, list, leftMoney);
		process(ret, list, leftMoney.getValue());
	}

	protected abstract void process(int ret, ArrayList<Long> converts, long leftMoney);

}
