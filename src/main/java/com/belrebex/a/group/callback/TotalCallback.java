/*
 * Hands the int that GroupChatRequest.parseTotal extracts from a call result to the subclass's
 * onTotal.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class TotalCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int total = GroupChatRequest.parseTotal(result);
		onTotal(total);
	}

	protected abstract void onTotal(int total);
}
