/*
 * Decodes a reply through TaskRequest.decodeCreateSchedule, which fills a LongHolder. It passes
 * the returned int and that long to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyLongResultHandler implements MessageHandler {

	@Override
	public void __process(CallResult _callResult) {

		LongHolder lon = new LongHolder();
		int result = TaskRequest.decodeCreateSchedule(_callResult, lon);

		process(result, lon.getValue());
	}

	protected abstract void process(int result, long lon);
}
