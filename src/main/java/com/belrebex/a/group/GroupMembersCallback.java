/*
 * Turns a call result into onMembers. parseFriendData fills two new lists and two holders and
 * returns a code, and all of them are handed to the subclass.
 */
package com.belrebex.a.group;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GroupMembersCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		ArrayList<FriendInfo> members = new ArrayList<FriendInfo>();
		ArrayList<GroupAdmin> admins = new ArrayList<GroupAdmin>();
		LongHolder version = new LongHolder();
		BooleanHolder end = new BooleanHolder();
		// The holder values are read only after the parser returns, and the lists are new on each
		// call, so the subclass may keep them.
		int code = FriendCenterClient.parseFriendData(result, members, admins, version, end);
		onMembers(code, members, admins, version.getValue(), end.getValue());
	}

	protected abstract void onMembers(int code, ArrayList<FriendInfo> members, ArrayList<GroupAdmin> admins, long version, boolean end);
}
