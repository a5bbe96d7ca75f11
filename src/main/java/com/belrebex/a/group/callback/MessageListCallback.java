/*
 * Turns a call result into onMessageList. parseMessageList fills a new MessageReadAck list and
 * returns the code, and the list is new on each call.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.a.group2.MessageReadAck;

import java.util.ArrayList;

public abstract class MessageListCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		ArrayList<MessageReadAck> msgList = new ArrayList<MessageReadAck>();
		int code = GroupChatRequest.parseMessageList(result, msgList);
		onMessageList(code, msgList);
	}

	protected abstract void onMessageList(int code, ArrayList<MessageReadAck> msgList);
}
