/*
 * __process creates an empty StepList, passes it with the call result to
 * StepClient.parseDeptMonthResult, and gives the returned code and list to onResult.
 */
package com.belrebex.step;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class StepHandler implements MessageHandler {
	
	protected abstract void onResult(int result, StepList stepList);

	@Override
	public void __process(CallResult result) {
		StepList stepList =new StepList();
		int retcode = StepClient.parseDeptMonthResult(result, stepList);
        onResult(retcode, stepList);
	}

}
