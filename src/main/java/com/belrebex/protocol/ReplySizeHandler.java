/*
 * Decodes the call result with TaskRequest.decodeDelAnnouIdUnreadSmaller and passes the returned
 * int to the subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplySizeHandler implements MessageHandler {

	@Override
	public void __process(CallResult _callResult) {

		int i = TaskRequest.decodeDelAnnouIdUnreadSmaller(_callResult);

		process(i);
	}

	protected abstract void process(int i);
}
