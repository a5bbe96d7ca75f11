/*
 * __process reduces a call result to the code returned by StepClient.parsePsnInfoResultCode and
 * hands only that code to onResult.
 */
package com.belrebex.step;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class SimpleHandler implements MessageHandler {
	
	protected abstract void onResult(int result);

	@Override
	public void __process(CallResult result) {
		int retcode = StepClient.parsePsnInfoResultCode(result);
        onResult(retcode);
	}

}
