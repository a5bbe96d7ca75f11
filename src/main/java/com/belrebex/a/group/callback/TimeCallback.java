/*
 * Hands the int that GroupChatRequest.parseTime extracts from a call result to the subclass's
 * onTime.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class TimeCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int time = GroupChatRequest.parseTime(result);
		onTime(time);
	}

	protected abstract void onTime(int time);
}
