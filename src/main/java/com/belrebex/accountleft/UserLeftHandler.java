/*
 * Turns an asynchronous reply into a call of process with the parse status and two decoded
 * integers; if parsing stops early, the holders keep the values they started with.
 */
package com.belrebex.accountleft;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class UserLeftHandler implements MessageHandler{
	@Override
	public void __process(CallResult result)
	{
		IntHolder smsLeft = new IntHolder();
		IntHolder freeMin = new IntHolder();
		process(AccountLeftQuery.parseUserLeftResponse(result, smsLeft, freeMin), smsLeft.getValue(), freeMin.getValue());
	}

	abstract protected void  process(int result, int smsLeft, int freeMin) ;

}
