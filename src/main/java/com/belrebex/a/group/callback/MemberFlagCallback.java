/*
 * Turns a call result into onMemberFlags. parseMemberFlags fills a new GroupMuteSetting list and
 * an isEnd holder and returns the code, and the list is new on each call, so the subclass may keep
 * it.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.a.group2.GroupMuteSetting;

import java.util.ArrayList;

public abstract class MemberFlagCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		ArrayList<GroupMuteSetting> flagList = new ArrayList<GroupMuteSetting>();
		BooleanHolder isEnd = new BooleanHolder();
		int code = GroupChatRequest.parseMemberFlags(result, flagList, isEnd);
		onMemberFlags(code, flagList, isEnd.getValue());
	}

	protected abstract void onMemberFlags(int code, ArrayList<GroupMuteSetting> flagList, boolean isEnd);
}
