/*
 * Decodes a cancel-mute result into a code plus the user ids the parser adds to a fresh list, then
 * calls process with both.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class CancelMuteCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		ArrayList<String> uids = new ArrayList<String>();

		int res = PhoneMeetingClient.parseCancelMuteResult(__result, uids);

		process(res, uids);
	}

	protected abstract void process(int code, ArrayList<String> uids);
}
