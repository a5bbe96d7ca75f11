/*
 * Turns a call result into onGroupList. parseGroupList fills a new GroupMemberCount list and a
 * ChatMessage list and returns the code, and all three reach the subclass.
 */
package com.belrebex.a.group.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.a.group2.ChatMessage;
import com.belrebex.a.group2.GroupMemberCount;

import java.util.ArrayList;

public abstract class GroupListCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		ArrayList<GroupMemberCount> list = new ArrayList<GroupMemberCount>();
		ArrayList<ChatMessage> msgList = new ArrayList<ChatMessage>();
		int code = GroupChatRequest.parseGroupList(result, list, msgList);
		onGroupList(code, list, msgList);
	}

	protected abstract void onGroupList(int code, ArrayList<GroupMemberCount> list, ArrayList<ChatMessage> msgList);
}
