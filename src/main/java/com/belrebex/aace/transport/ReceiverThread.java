/*
 * Daemon connector thread: connect() queues a request, and run() takes one, merges every other
 * pending request into it and calls the manager's SocketProvider.check with the merged flags. It
 * then tells the sender to resend or drop its parked packets, depending on whether a channel came
 * back.
 */
package com.belrebex.aace.transport;

import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.Logger;
import com.belrebex.aace.SocketProvider;

import java.nio.channels.SocketChannel;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 连接线程：按请求通过SocketProvider建立（或强制重建）连接并登录。
 * 建立连接时的同步调用需要发送线程与读取线程，所以在这个独立线程里进行；首个请求时启动。
 */
public class ReceiverThread extends Thread {
	// 每个请求：{是否强制重连, 是否登录}
	protected LinkedBlockingQueue<boolean[]> requests = new LinkedBlockingQueue<boolean[]>();
	protected ConnectionManager manager;

	public ReceiverThread(ConnectionManager manager) {
		this.manager = manager;
		setName("aace-connector");
		setDaemon(true);
	}

	/**
	 * 请求连接
	 * 
	 * @param forced
	 *            已连接时也重新连接
	 */
	public void connect(boolean forced) {
		connect(forced, true);
	}

	/**
	 * 请求连接
	 * 
	 * @param forced
	 *            已连接时也重新连接
	 * @param doLogin
	 *            连接后用已保存的令牌登录；发送线程为待发的数据包（例如密码登录本身）请求的连接不登录
	 */
	public synchronized void connect(boolean forced, boolean doLogin) {
		// synchronized keeps the state check and start() together, so two first callers cannot
		// both try to start the thread.
		requests.offer(new boolean[] { forced, doLogin });
		if (getState() == State.NEW) {
			start();
		}
	}

	/**
	 * 取消尚未处理的连接请求
	 */
	public void shutdown() {
		// Only the pending requests go; the thread keeps running and waits for the next one.
		requests.clear();
	}

	@Override
	public void run() {
		while (true) {
			try {
				boolean[] request = requests.take();
				boolean forced = request[0];
				boolean doLogin = request[1];
				boolean[] more;
				// Flags are OR-ed: pending requests {false,false} and {true,false} become a single
				// check(true, false).
				while ((more = requests.poll()) != null) {
					forced |= more[0];
					doLogin |= more[1];
				}
				SocketProvider provider = manager.getSocketProvider();
				// A missing provider counts as a failed connection, so parked packets are dropped.
				SocketChannel channel = provider == null ? null : provider.check(forced, doLogin);
				// 等待连接的数据包：连上后重新排队发送，否则丢弃（调用方超时）
				manager.getSender().releaseWaiting(channel != null);
			} catch (InterruptedException e) {
				// keep running
			} catch (RuntimeException e) {
				Logger.error("error connecting: " + e);
			}
		}
	}
}
