/*
 * Decodes the call result with TaskRequest.decodeCloseImportantEvent and passes the returned int
 * to the subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyIntHandler implements MessageHandler {

	@Override
	public void __process(CallResult _callResult) {

		int result = TaskRequest.decodeCloseImportantEvent(_callResult);

		process(result);
	}

	protected abstract void process(int result);
}
