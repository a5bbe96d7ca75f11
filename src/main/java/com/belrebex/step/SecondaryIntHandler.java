/*
 * Turns a dispatched call result into an int callback: __process parses it with
 * parseUploadIncrResult and passes the value to onSecondaryValue.
 */
package com.belrebex.step;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

abstract public class SecondaryIntHandler implements MessageHandler {

	@Override
	public void __process(CallResult message) {
		 onSecondaryValue
		 	(
		 		com.belrebex.step.StepClient.parseUploadIncrResult(message)
		 	);
	}
	
	abstract protected void onSecondaryValue(int p1);

}
