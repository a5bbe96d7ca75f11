/*
 * Decodes a create-meeting result into a code and a meeting id, which the parser returns through a
 * StringHolder, and calls process with both.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class CreateMeetingCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		StringHolder meetingid = new StringHolder();
		int res = PhoneMeetingClient.parseCreateMeetingResult(__result, meetingid);

		process(res, meetingid.getValue());
	}

	protected abstract void process(int result_arg, String meetingid);
}
