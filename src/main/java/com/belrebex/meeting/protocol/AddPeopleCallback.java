/*
 * Turns an add-people call result into one integer code via PhoneMeetingClient and hands it to the
 * subclass's process method.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class AddPeopleCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int res = PhoneMeetingClient.parseAddPeopleResult(__result);

		process(res);
	}

	protected abstract void process(int code);
}
