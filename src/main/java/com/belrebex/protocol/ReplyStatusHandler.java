/*
 * Decodes the call result with TaskRequest.decodeEditSchedule and passes the returned int to
 * process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyStatusHandler implements MessageHandler{

	@Override
	public void __process(CallResult _callResult) {
		int i = TaskRequest.decodeEditSchedule(_callResult);
		process(i);
	}

	protected abstract void process(int i);
}
