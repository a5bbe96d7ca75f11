package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

/**
 * Adapts a user status reply to a result code and the list of MemberStatusInfo filled by the
 * parser.
 */
public abstract class ObjectListHandler implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		ArrayList<MemberStatusInfo> list = new ArrayList<MemberStatusInfo>();

		int res = PhoneMeetingClient.parseGetUserStatusResult(__result, list);

		handleList(res, list);
	}
	
	protected abstract void handleList(int code, ArrayList<MemberStatusInfo> list);
}
