/*
 * Decodes the call result with TaskRequest.decodeDelByAttender and passes the returned int to the
 * subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyStringHandler implements MessageHandler{

	@Override
	public void __process(CallResult _callResult) {

		int i = TaskRequest.decodeDelByAttender(_callResult);

		process(i);
	
	}

	protected abstract void process(int i);
}
