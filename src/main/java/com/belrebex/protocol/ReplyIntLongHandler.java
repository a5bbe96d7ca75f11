/*
 * Decodes a reply through TaskRequest.decodeCreateImportantEvent, which also fills a LongHolder.
 * It hands the returned int and the holder's long to process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyIntLongHandler implements MessageHandler {

	@Override
	public void __process(CallResult _callResult) {

		LongHolder lon = new LongHolder();
		int result = TaskRequest.decodeCreateImportantEvent(_callResult,
				lon);

		process(result, lon.getValue());
	}

	protected abstract void process(int result, long lon);
}
