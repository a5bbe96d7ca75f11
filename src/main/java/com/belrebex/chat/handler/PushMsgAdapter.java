/*
 * No-op PushMsgHandler, so one can be created without supplying any onSendMsg behavior.
 */
package com.belrebex.chat.handler;

import java.util.ArrayList;

public class PushMsgAdapter extends PushMsgHandler {

	@Override
	public void onSendMsg(String targetUserId, int msgType, byte[] content, boolean syncSent, ArrayList<String> recvUserList) {

	}

}
