/*
 * Adapts an asynchronous reply to a typed callback: __process decodes it with
 * AccountLeftQuery.parseSmsLeftResponse into a fresh list and passes the status code and that list
 * to onSmsLeftResult.
 */
package com.belrebex.accountleft;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class SmsLeftHandler implements MessageHandler{
	@Override
	public void __process(CallResult result)
	{
		ArrayList<Integer> countList = new ArrayList<Integer>();
		onSmsLeftResult(AccountLeftQuery.parseSmsLeftResponse(result, countList), countList);
	}

	/**
	 * @param countList remaining sms count
	 * @param result 消息处理的结果
	 */
	protected abstract void onSmsLeftResult(int result, ArrayList<Integer> countList) ;

}
