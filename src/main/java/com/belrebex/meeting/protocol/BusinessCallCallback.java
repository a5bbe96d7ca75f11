/*
 * Decodes a business-call result into a code and a business call id, then passes both to the
 * subclass's process method.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class BusinessCallCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		// Out-parameter for the parser; its value is read only after the parse call returns.
		StringHolder businessCallId = new StringHolder();
				int res =  PhoneMeetingClient.parseBusinessCallResult(__result, businessCallId);
		process(res, businessCallId.getValue());
	}

	protected abstract void process(int code, String businessCallId);
}
