/*
 * Header at the front of each packet body, packed and unpacked through PackBuffer; getSize lets a
 * caller size the buffer before write, and unpack reads the four fields in the same order that
 * write puts them.
 */
package com.belrebex.aace.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

/**
 * 请求头，位于每个包体的开头：消息类型（0 调用，1 应答，2 单向消息）、请求号、服务名、方法名；
 * 其后是调用参数或应答数据
 */
public class Request {
	protected byte msgType;
	protected long seqId;
	protected String service;
	protected String method;

	public byte getMsgType() {
		return msgType;
	}

	public void setCallType(byte msgType) {
		this.msgType = msgType;
	}

	public long getSeqId() {
		return seqId;
	}

	public void setRequestId(long seqId) {
		this.seqId = seqId;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * 打包后的字节数
	 */
	public int getSize() {
		// One byte for the type, a zigzag varint for seqId, then length-prefixed UTF-8 strings:
		// seqId 5, service "a" and method "bc" give 1+1+2+3 = 7.
		return 1 + PackBuffer.sizeOfLong(seqId) + PackBuffer.sizeOfString(service) + PackBuffer.sizeOfString(method);
	}

	public void write(PackBuffer buffer) {
		buffer.putByte(msgType);
		buffer.putLong(seqId);
		buffer.putString(service);
		buffer.putString(method);
	}

	public void unpack(PackBuffer buffer) throws PackException {
		msgType = buffer.getByte();
		seqId = buffer.getLong();
		service = buffer.getString();
		method = buffer.getString();
	}
}
