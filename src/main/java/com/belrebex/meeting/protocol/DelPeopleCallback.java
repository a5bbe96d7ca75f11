/*
 * Reduces a delete-people call result to one integer code and forwards it unchanged to the
 * subclass's process method.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class DelPeopleCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int res = PhoneMeetingClient.parseDelPeopleResult(__result);
		process(res);
	}

	protected abstract void process(int code);
}
