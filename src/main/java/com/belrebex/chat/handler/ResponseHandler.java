package com.belrebex.chat.handler;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Async callback for ackReadMsg. It turns the CallResult into a single return code.
 */
public class ResponseHandler implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int retCode = SingleChatSender.parseAckResult(result);
		process(retCode);
	}
	
	/**
	 * Hook for subclasses. The default does nothing.
	 */
	protected void process(int retCode)
	{
	
	}
}
