/*
 * Parses a finish-business-call result into one integer through PhoneMeetingClient and passes it
 * straight to the subclass's process method.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class FinishBusinessCallCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int ver = PhoneMeetingClient.parseFinishBusinessCallResult(__result);

		process(ver);
	}

	protected abstract void process(int length);
}
