/*
 * Parses a set-business-call-time result into one integer through PhoneMeetingClient and passes it
 * to the subclass's handleLevel.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class LevelHandler implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int ret =PhoneMeetingClient.parseSetBusinessCallTimeResult(__result);
		handleLevel(ret);
	}

	protected abstract void handleLevel(int result);
}
