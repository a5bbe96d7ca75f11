/*
 * Adapts an async exchangeKey reply: __process decodes it through
 * CoreClient.parseExchangeKeyResponse into a new BytesHolder and passes the code and the holder's
 * bytes to onResult. When parsing stops before the bytes are read, onResult gets whatever a fresh
 * BytesHolder holds.
 */
package com.belrebex.core;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.BytesHolder;

public abstract class ByteArrayCallback implements MessageHandler {
	@Override
	public void __process(CallResult result){
		BytesHolder undecryptedRespHolder = new BytesHolder();
		int respCode = CoreClient.parseExchangeKeyResponse(result, undecryptedRespHolder);
		onResult(respCode, undecryptedRespHolder.getValue());
	}
	protected abstract void onResult(int respCode, byte[] undecryptedRespBytes);
}
