package com.belrebex.chat.handler;

import com.belrebex.chat.model.ReadAck;

import java.util.ArrayList;

/**
 * No-op handler for SingleChat requests. Subclasses override the calls they serve.
 */
public class SingleChatAdapter extends SingleChatHandler {

	@Override
	public void sendInputStatus(String toUserId, int status) {

	}

	@Override
	public void notifyInputStatus(String fromUserId, int status) {

	}

	@Override
	protected void sendMsg(String toUserId, int type, byte[] content, boolean readAck) {

	}

	@Override
	public void notifyMsg(String fromUserId, int type, byte[] content, boolean readAck, long msgId, long sendTime) {

	}

	@Override
	protected void ackReadMsg(ArrayList<ReadAck> readAckList) {

	}

}
