/*
 * Turns a call result into process(code, id1, id2). parseIdPair fills two new LongHolders, which
 * are passed on in the same order.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IdPairCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		LongHolder id1 = new LongHolder();
		LongHolder id2 = new LongHolder();
		int code = GroupChatRequest.parseIdPair(result, id1, id2);
		process(code, id1.getValue(), id2.getValue());
	}

	protected abstract void process(int code, long id1, long id2);
}
