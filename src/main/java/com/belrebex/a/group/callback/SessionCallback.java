/*
 * Hands the status that GroupChatRequest.parseSession extracts from a call result to the
 * subclass's process.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class SessionCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int status = GroupChatRequest.parseSession(result);
		process(status);
	}

	protected abstract void process(int status);
}
