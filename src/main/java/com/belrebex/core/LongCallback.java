/*
 * Adapts an async relogin reply: __process runs CoreClient.parseReloginResponse into a new
 * LongHolder and passes the code and the holder's long to onResult. On early failure, the long is
 * whatever a fresh LongHolder holds.
 */
package com.belrebex.core;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.LongHolder;

public abstract class LongCallback implements MessageHandler {
	@Override
	public void __process(CallResult result){
		LongHolder loginTimeoutHolder = new LongHolder();
		int respCode = CoreClient.parseReloginResponse(result, loginTimeoutHolder);
		onResult(respCode, loginTimeoutHolder.getValue());
	}
	protected abstract void onResult(int respCode, long loginTimeout);
}
