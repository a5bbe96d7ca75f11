/*
 * Turns a call result into onMessages. parseRequestData fills a new message list, a sponsor list,
 * a firstId holder and an end holder, then returns the code.
 */
package com.belrebex.a.group;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GroupMessagesCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		ArrayList<GroupMessage2> msgList = new ArrayList<GroupMessage2>();
		ArrayList<String> sponsors = new ArrayList<String>();
		LongHolder firstId = new LongHolder();
		BooleanHolder end = new BooleanHolder();
		int code = FriendCenterClient.parseRequestData(result, msgList, sponsors, firstId, end);
		// The lists are created anew on each call, so the subclass owns them, and holder values
		// are read only after parsing.
		onMessages(code, msgList, sponsors, firstId.getValue(), end.getValue());
	}

	protected abstract void onMessages(int code, ArrayList<GroupMessage2> msgList, ArrayList<String> sponsors, long firstId, boolean end);
}
