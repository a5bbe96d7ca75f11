/*
 * Hands the code that GroupChatRequest.parseCode extracts from a call result to the subclass's
 * process.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class CodeCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int code = GroupChatRequest.parseCode(result);
		process(code);
	}

	protected abstract void process(int code);
}
