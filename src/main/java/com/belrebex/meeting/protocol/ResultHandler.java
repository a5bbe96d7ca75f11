/*
 * Parses a join result through parseJoinCallbackResult into one integer and hands it to the
 * subclass's handleResult method.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ResultHandler implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int ver = PhoneMeetingClient.parseJoinCallbackResult(__result);

		handleResult(ver);
	}

	protected abstract void handleResult(int res);
}
