/*
 * Turns a raw call result into typed arguments. __process gives two new BooleanHolder objects to
 * parseCheckOpenMobileResponse and passes its code and both holder values to the abstract process.
 */
package com.belrebex.callback;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class BoolPairCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		BooleanHolder saved = new BooleanHolder();
		BooleanHolder hasPass = new BooleanHolder();
		int ret = RedPacketClient.parseCheckOpenMobileResponse(res, saved, hasPass);
		process(ret, saved.getValue(), hasPass.getValue());
	}

	protected abstract void process(int ret, boolean saved, boolean hasPass);

}
