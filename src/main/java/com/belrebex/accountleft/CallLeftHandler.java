/*
 * Adapts an asynchronous reply to a typed callback: __process decodes it with
 * AccountLeftQuery.parseCallLeftResponse into a fresh list and passes the status code and that
 * list to onCallLeftResult.
 */
package com.belrebex.accountleft;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class CallLeftHandler implements MessageHandler{
	@Override
	public void __process(CallResult result)
	{
		ArrayList<Integer> durationList = new ArrayList<Integer>();
		onCallLeftResult(AccountLeftQuery.parseCallLeftResponse(result, durationList), durationList);
	}

	/**
	 * @param durationList call left duration
	 * @param result 消息处理的结果
	 */
	protected abstract void onCallLeftResult(int result, ArrayList<Integer> durationList) ;

}
