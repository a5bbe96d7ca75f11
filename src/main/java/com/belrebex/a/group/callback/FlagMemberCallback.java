/*
 * Turns a call result into onFlagMembers. parseFlagMembers fills a new GroupMuteSetting list and
 * an isEnd holder, and returns the code that is passed on with them.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.a.group2.GroupMuteSetting;

import java.util.ArrayList;

public abstract class FlagMemberCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		ArrayList<GroupMuteSetting> msgList = new ArrayList<GroupMuteSetting>();
		BooleanHolder isEnd = new BooleanHolder();
		int code = GroupChatRequest.parseFlagMembers(result, msgList, isEnd);
		onFlagMembers(code, msgList, isEnd.getValue());
	}

	protected abstract void onFlagMembers(int code, ArrayList<GroupMuteSetting> msgList, boolean isEnd);
}
