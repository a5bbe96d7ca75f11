/*
 * Parses a call result with parseBusinessCallbackResult and hands the single integer it returns to
 * the subclass's handleValue.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IntValueHandler implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int value = PhoneMeetingClient.parseBusinessCallbackResult(__result);
		handleValue(value);
	}

	protected abstract void handleValue(int value);
}
