/*
 * Turns a call result into process(code, isEnd, list, lastId). parseFlagList fills a new GroupInfo
 * list and two holders and returns the code.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.a.group2.GroupInfo;

import java.util.ArrayList;

public abstract class FlagListCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		BooleanHolder isEnd = new BooleanHolder();
		ArrayList<GroupInfo> list = new ArrayList<GroupInfo>();
		LongHolder lastId = new LongHolder();
		// The argument order here differs from the process signature, with isEnd before list in
		// both, so keep the two in step when editing.
		int code = GroupChatRequest.parseFlagList(result, isEnd, list, lastId);
		process(code, isEnd.getValue(), list, lastId.getValue());
	}

	protected abstract void process(int code, boolean isEnd, ArrayList<GroupInfo> list, long lastId);
}
