/*
 * Builds and sends PushMsg.sendMsg as a one-way call. buildSendMsg first sums the exact byte count
 * of every field, allocates an array of that size, then writes the field count and each tag and
 * value in the order PushMsgHandler.__sendMsg reads them. getInstance hands out one shared sender,
 * created lazily under a lock.
 */
package com.belrebex.chat.handler;

import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.itfpacker.PackBuffer;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PushMsgSender extends CallInvoker {
	
	private static ReentrantLock lock = new ReentrantLock();
	
	private static PushMsgSender instance = null;
	public static PushMsgSender getInstance() {
		// Fast path without the lock; the second check under the lock stops two threads that both
		// saw null from creating two instances.
		if(instance != null) {
			return instance;
		}
		
		lock.lock();
		if(instance != null) {
			lock.unlock();
			return instance;
		}
		
		instance = new PushMsgSender();
		lock.unlock();
		return instance;
	}
	

	/*
	代发消息
	*/
	public static byte[] buildSendMsg(String targetUserId, int msgType, byte[] content, boolean syncSent, ArrayList<String> recvUserList)
	{
		// The header is one byte for the field count plus one tag byte for each of the five
		// fields, 1 + 5 = 6.
		int len = 0;
		/* struct header */
		len += 6;
		
		/* String targetUserId */
		len += PackBuffer.getStringSize(targetUserId);
		
		/* int msgType */
		len += PackBuffer.getIntSize(msgType);
		
		/* byte[] content */
		len += PackBuffer.getBytesSize(content);
		
		/* bool syncSent */
		len += 1;
		
		// The element-type byte that follows the list tag.
		len += 1;
		/* ArrayList<String> recvUserList */
		if(recvUserList == null) {
			len += 1;
		}
		else {
			len += PackBuffer.getIntSize(recvUserList.size());
			for(int i=0; i<recvUserList.size(); i++) {
				len += PackBuffer.getStringSize(recvUserList.get(i));
			}
		}
		
		PackBuffer buffer = new PackBuffer();
		byte[] data = new byte[len];
		
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte)5);
		/* String targetUserId */
		buffer.writeByte((byte)3);
		buffer.writeString(targetUserId);
		/* int msgType */
		buffer.writeByte((byte)2);
		buffer.writeInt(msgType);
		/* byte[] content */
		buffer.writeByte((byte)8);
		buffer.writeBytes(content);
		/* bool syncSent */
		buffer.writeByte((byte)1);
		buffer.writeBool(syncSent);
		/* ArrayList<String> recvUserList */
		buffer.writeByte((byte)4);
		// Element type 3, the tag the code writes before strings, describes each list entry.
		buffer.writeByte((byte)3);
		if(recvUserList == null) {
			// A null list goes out as one zero byte rather than an int length, matching the single
			// byte counted for it above.
			buffer.writeByte((byte)0);
		}
		else {
			buffer.writeInt(recvUserList.size());
			for(int i=0; i<recvUserList.size(); i++) {
				buffer.writeString(recvUserList.get(i));
			}
		}
		
		return data;
	}
	
	public boolean sendMsg(String targetUserId, int msgType, byte[] content, boolean syncSent, ArrayList<String> recvUserList, int timeout) {
		// Sent one way, so no reply is decoded; the boolean is callOneWay's result.
		return callOneWay("PushMsg", "sendMsg", PushMsgSender.buildSendMsg(targetUserId, msgType, content, syncSent, recvUserList));
	}

}
