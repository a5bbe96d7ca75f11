/*
 * Turns a call result into process(code, flag). parseIsMobileRegister fills a new BooleanHolder
 * and returns the code, and both values then go to the subclass.
 */
package com.belrebex.a.group;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class GroupFlagCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		BooleanHolder flag = new BooleanHolder();
		int code = FriendCenterClient.parseIsMobileRegister(result, flag);
		process(code,flag.getValue());
	}

	protected abstract void process(int code, boolean f);
}
