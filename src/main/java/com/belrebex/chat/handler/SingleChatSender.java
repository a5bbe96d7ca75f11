/*
 * Client side of the SingleChat service: each build method packs one request's arguments into an
 * exactly sized byte array, and the send methods pass it to CallInvoker as a one-way, synchronous
 * or asynchronous call. Synchronous calls decode the reply with parseSendMsgResult or
 * parseAckResult, while the asynchronous ones leave that to NotifyMsgHandler and ResponseHandler,
 * which call the same parsers. The sizes summed in each build method must equal what its writes
 * produce, because the array is allocated before writing. getInstance creates one shared instance
 * lazily.
 */
package com.belrebex.chat.handler;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.chat.model.ReadAck;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class SingleChatSender extends CallInvoker {
	private static ReentrantLock lock = new ReentrantLock();
	
	private static SingleChatSender instance = null;
	public static SingleChatSender getInstance() {
		// Unlocked check first; the check repeated under the lock keeps two racing callers from
		// creating two senders.
		if(instance != null) {
			return instance;
		}

		lock.lock();
		if(instance != null) {
			lock.unlock();
			return instance;
		}

		instance = new SingleChatSender();
		lock.unlock();
		return instance;
	}


	/*
	发送输入状态
	*/
	public static byte[] buildSendInputStatus(String toUserId, int status)
	{
		// The header is the field count plus one tag byte per field, 1 + 2 = 3.
		int len = 0;
		/* struct header */
		len += 3;

		/* String toUserId */
		len += PackBuffer.getStringSize(toUserId);

		/* int status */
		len += PackBuffer.getIntSize(status);

		PackBuffer buffer = new PackBuffer();
		byte[] data = new byte[len];

		buffer.setOutputBuffer(data);
		// Field count 2, then each field's tag and value in turn.
		buffer.writeByte((byte)2);
		/* String toUserId */
		buffer.writeByte((byte)3);
		buffer.writeString(toUserId);
		/* int status */
		buffer.writeByte((byte)2);
		buffer.writeInt(status);

		return data;
	}

	/**
	 * One-way call: no reply is parsed, and the boolean is callOneWay's result.
	 */
	public boolean sendInputStatus(String toUserId, int status, int timeout) {
		return callOneWay("SingleChat", "sendInputStatus", SingleChatSender.buildSendInputStatus(toUserId, status));
	}

	/*
	对方正在输入
	*/
	public static byte[] buildNotifyInputStatus(String toUserId, int status)
	{
		// Same layout as buildSendInputStatus; notifyInputStatus passes its fromUserId into this
		// single string slot.
		int len = 0;
		/* struct header */
		len += 3;

		/* String toUserId */
		len += PackBuffer.getStringSize(toUserId);

		/* int status */
		len += PackBuffer.getIntSize(status);

		PackBuffer buffer = new PackBuffer();
		byte[] data = new byte[len];

		buffer.setOutputBuffer(data);
		buffer.writeByte((byte)2);
		/* String toUserId */
		buffer.writeByte((byte)3);
		buffer.writeString(toUserId);
		/* int status */
		buffer.writeByte((byte)2);
		buffer.writeInt(status);

		return data;
	}

	public boolean notifyInputStatus(String fromUserId, int status, int timeout) {
		return callOneWay("SingleChat", "notifyInputStatus", SingleChatSender.buildNotifyInputStatus(fromUserId, status));
	}


	/*
	发送单聊消息
	*/
	public static byte[] buildSendMsg(String toUserId, int type, byte[] content, boolean readAck)
	{
		// The header is the field count plus four tags, 5; the bool value takes the single byte
		// added below.
		int len = 0;
		/* struct header */
		len += 5;

		/* String toUserId */
		len += PackBuffer.getStringSize(toUserId);

		/* int type */
		len += PackBuffer.getIntSize(type);

		/* byte[] content */
		len += PackBuffer.getBytesSize(content);

		/* bool readAck */
		len += 1;

		PackBuffer buffer = new PackBuffer();
		byte[] data = new byte[len];

		buffer.setOutputBuffer(data);
		buffer.writeByte((byte)4);
		/* String toUserId */
		buffer.writeByte((byte)3);
		buffer.writeString(toUserId);
		/* int type */
		buffer.writeByte((byte)2);
		buffer.writeInt(type);
		/* byte[] content */
		buffer.writeByte((byte)8);
		buffer.writeBytes(content);
		/* bool readAck */
		buffer.writeByte((byte)1);
		buffer.writeBool(readAck);

		return data;
	}

	public static int parseSendMsgResult(CallResult result, LongHolder msgId, LongHolder sendTime) {
		int retCode = result.getCode();
		// Only a transport code of 0 carries a body; any other code is returned as is and the
		// holders are left untouched.
		if(retCode == 0)
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInputBuffer(result.getData());
			try {
				// The body starts with the server's own return code, which replaces the transport
				// code.
				retCode = buffer.readInt();
			} catch (PackException e) {
				return -90006;
			}
			// msgId and sendTime are decoded even when that server code is nonzero.
			try {
				int LEN = 2;
				int len = buffer.readByte();
				if (len < LEN) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				{
					// field name: msgId
					if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 2)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					msgId.setValue(buffer.readLong());
				}
				{
					// field name: sendTime
					if (!PackBuffer.isTypeMatch(buffer.readFieldType().baseType, (byte) 2)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					sendTime.setValue(buffer.readLong());
				}
			}
			catch (PackException e) {
				// an unreadable body is only a package error when the call itself succeeded
				if (retCode == 0) {
					// For example, a body whose code is 0 but breaks off before sendTime gives
					// -90006; a code of 7 with the same break gives 7, and msgId may already have
					// been set.
					return -90006;
				}
				return retCode;
			}
		}
		return retCode;
	}

	public int sendMsg(String toUserId, int type, byte[] content, boolean readAck, LongHolder msgId, LongHolder sendTime) {
		// Uses a timeout of 10000.
		return sendMsg(toUserId, type, content, readAck, msgId, sendTime, 10000);
	}

	public int sendMsg(String toUserId, int type, byte[] content, boolean readAck, LongHolder msgId, LongHolder sendTime, int timeout) {
		// The reply from callSync is decoded straight into the caller's holders.
		CallResult result = callSync("SingleChat", "sendMsg", SingleChatSender.buildSendMsg(toUserId, type, content, readAck), timeout);
		return parseSendMsgResult(result, msgId, sendTime);
	}

	public boolean sendMsgAsync(String toUserId, int type, byte[] content, boolean readAck, NotifyMsgHandler callback) {
		return sendMsgAsync(toUserId, type, content, readAck, callback, 10000);
	}

	public boolean sendMsgAsync(String toUserId, int type, byte[] content, boolean readAck, NotifyMsgHandler callback, int timeout) {
		// The reply goes to callback, whose __process runs parseSendMsgResult.
		return callAsync("SingleChat", "sendMsg", SingleChatSender.buildSendMsg(toUserId, type, content, readAck), callback, timeout);
	}


	/*
	发送单聊消息通知
	*/
	public static byte[] buildNotifyMsg(String fromUserId, int type, byte[] content, boolean readAck, long msgId, long sendTime)
	{
		// The header is the field count plus six tags, 7; readAck's value byte is added
		// separately.
		int len = 0;
		/* struct header */
		len += 7;

		/* String fromUserId */
		len += PackBuffer.getStringSize(fromUserId);

		/* int type */
		len += PackBuffer.getIntSize(type);

		/* byte[] content */
		len += PackBuffer.getBytesSize(content);

		/* bool readAck */
		len += 1;

		/* long msgId */
		len += PackBuffer.getLongSize(msgId);

		/* long sendTime */
		len += PackBuffer.getLongSize(sendTime);

		PackBuffer buffer = new PackBuffer();
		byte[] data = new byte[len];

		buffer.setOutputBuffer(data);
		buffer.writeByte((byte)6);
		/* String fromUserId */
		buffer.writeByte((byte)3);
		buffer.writeString(fromUserId);
		/* int type */
		buffer.writeByte((byte)2);
		buffer.writeInt(type);
		/* byte[] content */
		buffer.writeByte((byte)8);
		buffer.writeBytes(content);
		/* bool readAck */
		buffer.writeByte((byte)1);
		buffer.writeBool(readAck);
		/* long msgId */
		buffer.writeByte((byte)2);
		buffer.writeLong(msgId);
		/* long sendTime */
		buffer.writeByte((byte)2);
		buffer.writeLong(sendTime);

		return data;
	}

	public boolean notifyMsg(String fromUserId, int type, byte[] content, boolean readAck, long msgId, long sendTime, int timeout) {
		// Sent one way; no reply is parsed.
		return callOneWay("SingleChat", "notifyMsg", SingleChatSender.buildNotifyMsg(fromUserId, type, content, readAck, msgId, sendTime));
	}


	/*
	确认已读消息
	*/
	public static byte[] buildAckReadMsg(ArrayList<ReadAck> readAckList)
	{
		// The header is the field count plus the list's tag.
		int len = 0;
		/* struct header */
		len += 2;

		// The element-type byte written after the list tag.
		len += 1;
		/* ArrayList<ReadAck> readAckList */
		if(readAckList == null) {
			// A null list counts one zero byte in place of the int length.
			len += 1;
		}
		else {
			len += PackBuffer.getIntSize(readAckList.size());
			for(int i=0; i<readAckList.size(); i++) {
				// Each ReadAck reports its own size, which must match what its packData writes
				// into this array.
				len += readAckList.get(i).size();
			}
		}

		PackBuffer buffer = new PackBuffer();
		byte[] data = new byte[len];

		buffer.setOutputBuffer(data);
		buffer.writeByte((byte)1);
		/* ArrayList<ReadAck> readAckList */
		buffer.writeByte((byte)4);
		// Element type 6 marks the entries as nested structs.
		buffer.writeByte((byte)6);
		if(readAckList == null) {
			buffer.writeByte((byte)0);
		}
		else {
			buffer.writeInt(readAckList.size());
			for(int i=0; i<readAckList.size(); i++) {
				readAckList.get(i).packData(buffer);
			}
		}

		return data;
	}

	public static int parseAckResult(CallResult result) {
		// Works like parseSendMsgResult without a body: a zero transport code is replaced by the
		// int at the start of the reply, and a reply too short for that int gives -90006.
		int retCode = result.getCode();
		if(retCode == 0)
		{
			PackBuffer buffer = new PackBuffer();
			buffer.setInputBuffer(result.getData());
			try {
				retCode = buffer.readInt();
			} catch (PackException e) {
				return -90006;
			}
		}
		return retCode;
	}

	public int ackReadMsg(ArrayList<ReadAck> readAckList) {
		return ackReadMsg(readAckList, 10000);
	}

	public int ackReadMsg(ArrayList<ReadAck> readAckList, int timeout) {
		// The result is the server's code or, on a transport failure, the transport code.
		CallResult result = callSync("SingleChat", "ackReadMsg", SingleChatSender.buildAckReadMsg(readAckList), timeout);
		return parseAckResult(result);
	}

	public boolean ackReadMsgAsync(ArrayList<ReadAck> readAckList, ResponseHandler callback) {
		return ackReadMsgAsync(readAckList, callback, 10000);
	}

	public boolean ackReadMsgAsync(ArrayList<ReadAck> readAckList, ResponseHandler callback, int timeout) {
		// The reply is decoded later in callback.__process through parseAckResult.
		return callAsync("SingleChat", "ackReadMsg", SingleChatSender.buildAckReadMsg(readAckList), callback, timeout);
	}

}
