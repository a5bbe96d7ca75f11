/*
 * Hands the int that GroupChatRequest.parseMax extracts from a call result to the subclass's
 * onMax.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class MaxCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int max = GroupChatRequest.parseMax(result);
		onMax(max);
	}

	protected abstract void onMax(int max);
}
