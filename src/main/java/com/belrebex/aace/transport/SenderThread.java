/*
 * Daemon thread that takes EventMessages from a bounded queue one at a time: sends are written to
 * ServerSession's current channel, close events go to the session, and the other types become
 * connection requests through manager.getReader(). A send that finds no channel is parked in
 * waiting, and a connection without login is requested. releaseWaiting, called from the connecting
 * thread, later requeues or drops the parked messages, so waiting is shared between threads and
 * guarded by its own lock.
 */
package com.belrebex.aace.transport;

import com.belrebex.aace.AesCipher;
import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.Logger;
import com.belrebex.aace.ServerSession;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.packet.PacketHeader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 消息发送线程：依次处理队列中的事件消息，把数据包写入当前通道
 */
public class SenderThread extends Thread {
	public static final int QUEUE_CAPACITY = 1024;

	protected LinkedBlockingQueue<EventMessage> queue = new LinkedBlockingQueue<EventMessage>(QUEUE_CAPACITY);
	protected ConnectionManager manager;
	// 没有连接时到达的数据包，等连接线程建立连接
	protected final ArrayList<EventMessage> waiting = new ArrayList<EventMessage>();

	public SenderThread(ConnectionManager manager) {
		this.manager = manager;
		setName("aace-sender");
		setDaemon(true);
	}

	/**
	 * 加入队列，队列已满返回false
	 */
	public boolean enqueue(EventMessage em) {
		// offer never blocks; once 1024 events are queued, the caller gets false.
		return queue.offer(em);
	}

	/**
	 * 丢弃尚未处理的事件
	 */
	public void shutdown() {
		queue.clear();
	}

	/**
	 * 连接线程处理完连接请求后调用：已连接则把等待的数据包重新排队，否则丢弃
	 */
	public void releaseWaiting(boolean connected) {
		synchronized (waiting) {
			for (EventMessage em : waiting) {
				// Requeued packets go behind the events already queued, and any that no longer fit
				// are dropped as well.
				if (!connected || !enqueue(em)) {
					Logger.error("no connection, packet dropped");
				}
			}
			waiting.clear();
		}
	}

	@Override
	public void run() {
		while (true) {
			try {
				handle(queue.take());
			} catch (InterruptedException e) {
				// keep running
			} catch (RuntimeException e) {
				Logger.error("error handling event message: " + e);
			}
		}
	}

	protected void handle(EventMessage em) {
		switch (em.getType()) {
		case EventMessage.TYPE_CLOSE:
			ServerSession.getInstance().onChannelClosed(em.getChannel());
			break;
		case EventMessage.TYPE_SEND:
			send(em);
			break;
		case EventMessage.TYPE_HEARTBEAT:
			manager.getReader().connect(true);
			break;
		// Network changes, keep-alive events and any unknown type ask for a connection without
		// forcing a reconnect.
		default:
			manager.getReader().connect(false);
			break;
		}
	}

	protected void send(EventMessage em) {
		SocketChannel channel = ServerSession.getInstance().getChannel();
		if (channel == null) {
			synchronized (waiting) {
				waiting.add(em);
			}
			manager.getReader().connect(false, false);
			return;
		}
		PacketHeader header = new PacketHeader();
		byte[] body = em.getData();
		int flags = 0;
		if (em.isCompress()) {
			body = PackBuffer.compress(body, 0);
			flags |= PacketHeader.FLAG_COMPRESSED;
		}
		// The check code covers the body after compression but before encryption, so this order
		// decides what the receiver must undo before comparing.
		header.setCheckCode(PackBuffer.calcCheckCode(body, 0));
		AesCipher cipher = ServerSession.getInstance().getCipher();
		if (cipher != null) {
			body = cipher.encrypt(body);
			flags |= PacketHeader.FLAG_ENCRYPTED;
		}
		header.setFlags(flags);
		ByteBuffer out = ByteBuffer.wrap(header.pack(body));
		try {
			// write may take only part of the buffer, hence the loop.
			while (out.hasRemaining()) {
				channel.write(out);
			}
		} catch (IOException e) {
			Logger.error("error writing to server: " + e);
			manager.disconnect(channel);
		}
	}
}
