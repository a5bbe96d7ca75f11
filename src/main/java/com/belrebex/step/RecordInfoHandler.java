/*
 * __process creates an empty PersonInfo, passes it with the call result to
 * StepClient.parsePersonInfoResult, and gives the returned code and that object to onResult.
 */
package com.belrebex.step;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class RecordInfoHandler implements MessageHandler {
	
	protected abstract void onResult(int result, PersonInfo stepList);

	@Override
	public void __process(CallResult result) {
		PersonInfo stepInfo =new PersonInfo();
		int retcode = StepClient.parsePersonInfoResult(result, stepInfo);
        onResult(retcode, stepInfo);
	}

}
