/*
 * Turns a call result into process(code, name). parseGetUserName fills a new StringHolder and
 * returns the code that goes with it.
 */
package com.belrebex.a.group;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class GroupNameCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		StringHolder name = new StringHolder();
		int code = FriendCenterClient.parseGetUserName(result, name);
		process(code, name.getValue());
	}

	protected abstract void process(int code, String name);
}
