/*
 * Turns a call result into process(code, gv, isEnd, adminList, memberList). parseMemberList fills
 * a new GroupVersion, an isEnd holder and two UserInfo lists, and returns the code.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.a.group2.GroupVersion;
import com.belrebex.a.group2.UserInfo;

import java.util.ArrayList;

public abstract class MemberListCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		GroupVersion gv = new GroupVersion();
		BooleanHolder isEnd = new BooleanHolder();
		ArrayList<UserInfo> adminList = new ArrayList<UserInfo>();
		ArrayList<UserInfo> memberList = new ArrayList<UserInfo>();
		int code = GroupChatRequest.parseMemberList(result, gv, isEnd, adminList, memberList);
		// gv and both lists are passed as the same objects the parser filled, and each is new on
		// every call, so the subclass may keep them.
		process(code, gv, isEnd.getValue(), adminList, memberList);
	}
	
	protected abstract void process(int code, GroupVersion gv, boolean isEnd, ArrayList<UserInfo> adminList, ArrayList<UserInfo> memberList);
}
