/*
 * Adapts an async getLoginServer reply: __process parses it with AllotClient.parseStringList into
 * a fresh list, then passes the code and list to onResult, which is all a subclass must implement.
 */
package com.belrebex.allot;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class StringListCallback implements MessageHandler {
	@Override
	public void __process(CallResult result){
		ArrayList<String> resultList = new ArrayList<String>();
		int respCode = AllotClient.parseStringList(result, resultList);
		onResult(respCode, resultList);
	}
	
	protected abstract void onResult(int respCode, ArrayList<String> resultList);
}
