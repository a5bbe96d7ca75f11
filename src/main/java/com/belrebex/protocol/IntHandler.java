/*
 * Decodes one int with MobileReceiveClient.decodeSmsResult and passes it straight to the
 * subclass's handleInt.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IntHandler implements MessageHandler
{
	public void __process(CallResult callResult)
	{
		int result = MobileReceiveClient.decodeSmsResult(callResult);
		handleInt(result);
	}

	abstract protected void handleInt(int result);
}
