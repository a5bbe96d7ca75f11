/*
 * __process gives two new StringHolder objects to parseInputPasswordResponse. It passes the
 * returned code and both holder values, as uinv and ema, to the abstract process.
 */
package com.belrebex.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class StringPairCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		StringHolder uinv = new StringHolder();
		StringHolder ema = new StringHolder();

		int ret = RedPacketClient.parseInputPasswordResponse(res, uinv, ema);
		process(ret, uinv.getValue(), ema.getValue());
	}

	protected abstract void process(int ret, String uinv, String ema);

}
