/*
 * Turns a call result into process(code, id, name). parseIdName fills a new LongHolder and
 * StringHolder and returns the code.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IdNameCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		LongHolder id = new LongHolder();
		StringHolder name = new StringHolder();
		int code = GroupChatRequest.parseIdName(result, id, name);
		process(code, id.getValue(), name.getValue());
	}

	protected abstract void process(int code, long id, String name);
}
