/*
 * Event queued for SenderThread: type picks the action, while data and compress are used only when
 * sending.
 */
package com.belrebex.aace.transport;

import java.nio.channels.SocketChannel;

/**
 * 交给发送线程的事件：0 关闭通道，1 发送数据包，2 网络变化，3 心跳超时（强制重连），4 保持登录（重连并登录）
 */
public class EventMessage {
	public static final int TYPE_CLOSE = 0;
	public static final int TYPE_SEND = 1;
	public static final int TYPE_NETWORK_CHANGED = 2;
	public static final int TYPE_HEARTBEAT = 3;
	public static final int TYPE_KEEP_ALIVE = 4;

	protected int type;
	protected byte[] data;
	protected boolean compress;
	/**
	 * Neither constructor sets this; SenderThread passes it to ServerSession.onChannelClosed for a
	 * close event, so set it before queueing one.
	 */
	protected SocketChannel channel;

	/**
	 * No payload and no compression, for events other than sends.
	 */
	public EventMessage(int type) {
		this(type, null, false);
	}

	public EventMessage(int type, byte[] data, boolean compress) {
		this.type = type;
		this.data = data;
		this.compress = compress;
	}

	public int getType() {
		return type;
	}

	public byte[] getData() {
		return data;
	}

	public boolean isCompress() {
		return compress;
	}

	public SocketChannel getChannel() {
		return channel;
	}

	public void setChannel(SocketChannel channel) {
		this.channel = channel;
	}
}
