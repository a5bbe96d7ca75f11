/*
 * Hands the int that GroupChatRequest.parseFlag extracts from a call result to the subclass's
 * process.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class FlagCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int flag = GroupChatRequest.parseFlag(result);
		process(flag);
	}

	protected abstract void process(int flag);
}
