/*
 * Reduces a close-meeting call result to one integer code through PhoneMeetingClient and forwards
 * it to the subclass's process method.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class CloseMeetingCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int value =  PhoneMeetingClient.parseCloseMeetingResult(__result);

		process(value);
	}

	protected abstract void process(int code);
}
