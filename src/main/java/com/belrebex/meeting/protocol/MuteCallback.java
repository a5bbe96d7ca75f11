package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

/**
 * Adapts a mute reply to a result code and the list of uids that the parser fills.
 */
public abstract class MuteCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		ArrayList<String> uids = new ArrayList<String>();
		int res =PhoneMeetingClient.parseMuteResult(__result, uids);
		process(res, uids);
	}

	protected abstract void process(int result, ArrayList<String> uids);
}
