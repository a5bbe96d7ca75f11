/*
 * Builds and sends the SC session messages as one-way calls. Each build method sums the byte size
 * of its fields, allocates exactly that much, then writes the field count, tags and values in the
 * order SessionHandler decodes them. getInstance creates one shared sender lazily.
 */
package com.belrebex.session;

import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.itfpacker.PackBuffer;

import java.util.concurrent.locks.ReentrantLock;

public class SessionSender extends CallInvoker {
	
	private static ReentrantLock lock = new ReentrantLock();
	
	private static SessionSender instance = null;
	public static SessionSender getInstance() {
		// Unlocked fast path; the repeated check under the lock prevents a second instance when
		// callers race.
		if(instance != null) {
			return instance;
		}
		
		lock.lock();
		if(instance != null) {
			lock.unlock();
			return instance;
		}
		
		instance = new SessionSender();
		lock.unlock();
		return instance;
	}
	

	/*
	注销消息
	*/
	public static byte[] buildForceDisconnect(int reason)
	{
		// The header is the field count plus the tag for reason, 1 + 1 = 2.
		int len = 0;
		/* struct header */
		len += 2;
		
		/* int reason */
		len += PackBuffer.getIntSize(reason);
		
		PackBuffer buffer = new PackBuffer();
		byte[] data = new byte[len];
		
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte)1);
		/* int reason */
		buffer.writeByte((byte)2);
		buffer.writeInt(reason);
		
		return data;
	}
	
	public boolean sendForceDisconnect(int reason, int timeout) {
		// Sent one way; the boolean is callOneWay's result and no reply is read.
		return callOneWay("SC", "forceDisconnect", SessionSender.buildForceDisconnect(reason));
	}

	/*
	续期消息
	*/
	public static byte[] buildRenewLoginSession(int lifetime, byte[] tgt)
	{
		int len = 0;
		/* struct header */
		len += 2;
		
		/* int lifetime */
		len += PackBuffer.getIntSize(lifetime);
		
		// The tag byte for tgt, which makes a header of 1 + 2 = 3 bytes in all.
		len += 1;
		/* byte[] tgt */
		len += PackBuffer.getBytesSize(tgt);
		
		PackBuffer buffer = new PackBuffer();
		byte[] data = new byte[len];
		
		buffer.setOutputBuffer(data);
		buffer.writeByte((byte)2);
		/* int lifetime */
		buffer.writeByte((byte)2);
		buffer.writeInt(lifetime);
		/* byte[] tgt */
		buffer.writeByte((byte)8);
		buffer.writeBytes(tgt);
		
		return data;
	}
	
	public boolean sendRenewLoginSession(int lifetime, byte[] tgt, int timeout) {
		return callOneWay("SC", "renewLoginSession", SessionSender.buildRenewLoginSession(lifetime, tgt));
	}

	/*
	用户注销消息
	*/
	public static byte[] buildLogoff()
	{
		int len = 0;
		/* struct header */
		len += 1;
		
		PackBuffer buffer = new PackBuffer();
		// Nothing is written into the array: its one byte keeps Java's default 0, which reads as a
		// field count of zero, and __logoff does not read it.
		byte[] data = new byte[len];
		
		buffer.setOutputBuffer(data);
		return data;
	}
	
	public boolean sendLogoff(int timeout) {
		return callOneWay("SC", "logoff", SessionSender.buildLogoff());
	}

}
