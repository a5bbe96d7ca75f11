/*
 * Turns a dispatched call result into an int callback: __process parses it with
 * parseUploadIncrByTimeResult and passes the value to onPrimaryValue.
 */
package com.belrebex.step;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

abstract public class PrimaryIntHandler implements MessageHandler {

	@Override
	public void __process(CallResult message) {
		 onPrimaryValue
		 	(
		 		com.belrebex.step.StepClient.parseUploadIncrByTimeResult(message)
		 	);
	}
	
	abstract protected void onPrimaryValue(int p1);

}
