/*
 * __process creates an empty WeekStepData, passes it with the call result to
 * StepClient.parseSevenDayResult, and gives the returned code and that object to onResult.
 */
package com.belrebex.step;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class DataPayloadHandler implements MessageHandler {
	
	protected abstract void onResult(int result, WeekStepData stepList);

	@Override
	public void __process(CallResult result) {
		WeekStepData stepInfo =new WeekStepData();
		int retcode = StepClient.parseSevenDayResult(result, stepInfo);
        onResult(retcode, stepInfo);
	}

}
