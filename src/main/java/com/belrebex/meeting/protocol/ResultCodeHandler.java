/*
 * Parses a quit result through parseQuitCallbackResult into one integer and hands it to the
 * subclass's handleCode method.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ResultCodeHandler implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int dw = PhoneMeetingClient.parseQuitCallbackResult(__result);

		handleCode(dw);
	}

	protected abstract void handleCode(int result_arg);
}
