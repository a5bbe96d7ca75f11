/*
 * Adapts a dispatched CallResult to a single-int handler: __process decodes it with
 * MobileReceiveClient.decodeVoiceResult and passes the result to handleInt.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class CallVoiceCallback implements MessageHandler
{
	/**
	 * The decoded int is forwarded unchanged to the subclass.
	 */
	public void __process(CallResult callResult)
	{
		int result = MobileReceiveClient.decodeVoiceResult(callResult);
		handleInt(result);
	}

	/**
	 * Receives the single decoded value directly.
	 */
	abstract protected void handleInt(int result);
}
