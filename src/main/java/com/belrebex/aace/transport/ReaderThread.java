/*
 * Daemon loop that reads one length-prefixed packet at a time from ServerSession's current channel
 * and hands each whole packet, header included, to ConnectionManager.verifyResponse. A read
 * failure reports the channel once through manager.disconnect, and the thread then waits until the
 * session moves to another channel.
 */
package com.belrebex.aace.transport;

import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.Logger;
import com.belrebex.aace.ServerSession;
import com.belrebex.aace.packet.PacketHeader;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * 读取服务器返回消息的线程：从当前通道读出整个数据包，交给连接管理器校验与分发
 */
public class ReaderThread extends Thread {
	/**
	 * 16 MiB, or 16,777,216 bytes; a larger announced length is treated as a broken stream.
	 */
	public static final int MAX_PACKET_LENGTH = 16 * 1024 * 1024;

	protected ConnectionManager manager;

	public ReaderThread(ConnectionManager manager) {
		this.manager = manager;
		setName("aace-reader");
		setDaemon(true);
	}

	@Override
	public void run() {
		SocketChannel failed = null;
		while (true) {
			SocketChannel channel = ServerSession.getInstance().getChannel();
			if (channel == null) {
				continue;
			}
			if (channel == failed) {
				// 已报告断开，等待发送线程关闭它
				pause();
				continue;
			}
			try {
				manager.verifyResponse(readPacket(channel));
			} catch (IOException e) {
				Logger.error("connection lost: " + e);
				// Remembered so the same channel is neither read nor reported again while it is
				// still the session's channel.
				failed = channel;
				manager.disconnect(channel);
			}
		}
	}

	protected byte[] readPacket(SocketChannel channel) throws IOException {
		byte[] head = new byte[4];
		readFully(channel, head, 0);
		int length = PacketHeader.readLength(head);
		// Nothing shorter than the 10-byte header can be a packet, so a length of 5 is rejected,
		// as is anything above the cap.
		if (length < PacketHeader.HEADER_LENGTH || length > MAX_PACKET_LENGTH) {
			throw new IOException("invalid packet length " + length);
		}
		byte[] packet = new byte[length];
		System.arraycopy(head, 0, packet, 0, 4);
		readFully(channel, packet, 4);
		return packet;
	}

	protected static void readFully(SocketChannel channel, byte[] data, int offset) throws IOException {
		ByteBuffer in = ByteBuffer.wrap(data, offset, data.length - offset);
		while (in.hasRemaining()) {
			// A negative read count means the stream has ended.
			if (channel.read(in) < 0) {
				throw new EOFException("closed by server");
			}
		}
	}

	protected static void pause() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// ignore
		}
	}
}
