/*
 * Turns a call result into onTime(code, time). parseRemoveFriend fills a new LongHolder and
 * returns the code.
 */
package com.belrebex.a.group;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class GroupTimeCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		LongHolder time = new LongHolder();
		int code = FriendCenterClient.parseRemoveFriend(result, time);
		onTime(code, time.getValue());
	}

	protected abstract void onTime(int code, long time);
}
