/*
 * Decodes the call result with TaskRequest.decodeConfirmAndReply and passes the returned int to
 * the subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyCountHandler implements MessageHandler {

	@Override
	public void __process(CallResult _callResult) {

		int count = TaskRequest.decodeConfirmAndReply(_callResult);

		process(count);
	}

	protected abstract void process(int count);
}
