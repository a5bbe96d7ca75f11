/*
 * Decodes a meeting-status result into a code, returned by the parser, and a state, written into
 * an IntHolder, then calls process with both.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class GetMeetingStatusCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		IntHolder state = new IntHolder();
				int ver = PhoneMeetingClient.parseGetMeetingStatusResult(__result,state);

		process(ver, state.getValue());
	}

	protected abstract void process(int code, int state);
}
