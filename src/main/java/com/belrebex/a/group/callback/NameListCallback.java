/*
 * Turns a call result into process(code, names). parseNameList fills a new string list, which the
 * subclass then owns.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class NameListCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		ArrayList<String> names = new ArrayList<String>();
		int code = GroupChatRequest.parseNameList(result, names);
		process(code, names);
	}

	protected abstract void process(int code, ArrayList<String> names);
}
