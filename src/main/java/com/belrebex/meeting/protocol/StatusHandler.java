/*
 * Parses an invite result through parseInviteCallbackResult into one integer and hands it to the
 * subclass's handleStatus method.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class StatusHandler implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int value = PhoneMeetingClient.parseInviteCallbackResult(__result);
		handleStatus(value);
	}

	protected abstract void handleStatus(int status);
}
