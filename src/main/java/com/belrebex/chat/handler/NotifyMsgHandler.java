/*
 * Async callback for a sent chat message: it decodes the call result into a return code, message
 * id and send time through SingleChatSender.parseSendMsgResult and passes them to process, which
 * subclasses override; the base process does nothing.
 */
package com.belrebex.chat.handler;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public class NotifyMsgHandler implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		LongHolder msgId = new LongHolder();
		LongHolder sendTime = new LongHolder();
		int retCode = SingleChatSender.parseSendMsgResult(result, msgId, sendTime);
		process(retCode, msgId.getValue(), sendTime.getValue());
	}
	
	protected void process(int retCode, long msgId, long sendTime)
	{
	
	}
}
