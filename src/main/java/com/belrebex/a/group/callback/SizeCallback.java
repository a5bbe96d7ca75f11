/*
 * Hands the int that GroupChatRequest.parseSize extracts from a call result to the subclass's
 * onSize.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class SizeCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int size = GroupChatRequest.parseSize(result);
		onSize(size);
	}

	protected abstract void onSize(int size);
}
