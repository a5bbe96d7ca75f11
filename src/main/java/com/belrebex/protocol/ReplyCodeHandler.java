/*
 * Decodes the call result with TaskRequest.decodeConfirm and passes the returned int to the
 * subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyCodeHandler implements MessageHandler {

	@Override
	public void __process(CallResult _callResult) {

		int code = TaskRequest.decodeConfirm(_callResult);

		process(code);
	}

	protected abstract void process(int code);
}
