/*
 * Hands the int that GroupChatRequest.parseCountResult extracts from a call result to the
 * subclass's process.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class CountResultCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int count = GroupChatRequest.parseCountResult(result);
		process(count);
	}

	protected abstract void process(int count);
}
