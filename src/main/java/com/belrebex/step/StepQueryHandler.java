/*
 * __process creates an empty StepList, passes it with the call result to
 * StepClient.parseOrgTotalResult, and gives the returned code and list to onResult.
 */
package com.belrebex.step;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class StepQueryHandler implements MessageHandler{

	protected abstract void onResult(int result , StepList value);
	@Override
	public void __process(CallResult result) {
		StepList value = new StepList();
		int retcode = StepClient.parseOrgTotalResult(result, value);
		onResult(retcode ,value);
	}
}
