/*
 * Parses a meeting-duration result: the parser's return value becomes handleIntPair's first
 * argument and the IntHolder it fills becomes the second.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IntPairValueHandler implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		IntHolder endTime = new IntHolder();
		int value = PhoneMeetingClient.parseGetMeetingDurationResult(__result, endTime);
		handleIntPair(value, endTime.getValue());
	}
	
	protected abstract void handleIntPair(int startTime,int endTime);
}
