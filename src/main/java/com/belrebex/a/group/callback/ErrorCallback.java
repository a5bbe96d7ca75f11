/*
 * Hands the status that GroupChatRequest.parseError extracts from a call result to the subclass's
 * process.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ErrorCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int status = GroupChatRequest.parseError(result);
		process(status);
	}

	protected abstract void process(int status);
}
