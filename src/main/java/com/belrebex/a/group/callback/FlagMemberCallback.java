package com.belrebex.a.group.callback;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.protocol.groupchat.model.MemberFlag;

import java.util.ArrayList;

/**
 * Parses member flags into a fresh list with an end flag.
 */
public abstract class FlagMemberCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		ArrayList<MemberFlag> msgList = new ArrayList<MemberFlag>();
		BooleanHolder isEnd = new BooleanHolder();
		int code = GroupChatRequest.parseFlagMembers(result, msgList, isEnd);
		onFlagMembers(code, msgList, isEnd.getValue());
	}

	protected abstract void onFlagMembers(int code, ArrayList<MemberFlag> msgList, boolean isEnd);
}
