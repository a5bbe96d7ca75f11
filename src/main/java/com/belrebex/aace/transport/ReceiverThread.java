package com.belrebex.aace.transport;

import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.Logger;
import com.belrebex.aace.SocketProvider;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 连接线程：按请求通过SocketProvider建立（或强制重建）连接并登录。
 * 建立连接时的同步调用需要发送线程与读取线程，所以在这个独立线程里进行；首个请求时启动。
 */
public class ReceiverThread extends Thread {
	protected LinkedBlockingQueue<Boolean> requests = new LinkedBlockingQueue<Boolean>();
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
	public synchronized void connect(boolean forced) {
		requests.offer(forced);
		if (getState() == State.NEW) {
			start();
		}
	}

	/**
	 * 取消尚未处理的连接请求
	 */
	public void shutdown() {
		requests.clear();
	}

	@Override
	public void run() {
		while (true) {
			try {
				boolean forced = requests.take();
				Boolean more;
				while ((more = requests.poll()) != null) {
					forced |= more;
				}
				SocketProvider provider = manager.getSocketProvider();
				if (provider != null) {
					provider.check(forced, true);
				}
			} catch (InterruptedException e) {
				// keep running
			} catch (RuntimeException e) {
				Logger.error("error connecting: " + e);
			}
		}
	}
}
