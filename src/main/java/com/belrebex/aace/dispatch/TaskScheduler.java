/*
 * Runs callbacks on a daemon thread after a delay. schedule puts a Task into a TimedQueue under
 * the queue's monitor; every 500 ms run takes the expired tasks under that monitor, then calls
 * each callback outside it, swallowing any Throwable. Repeating tasks are put back with their
 * delay counted from when the callback finished, so a 1000 ms task runs about every 1000–1500 ms.
 */
package com.belrebex.aace.dispatch;

import java.util.ArrayList;

/**
 * 简单的工作任务调度器
 */
public class TaskScheduler extends Thread {
	private static class Task {
		protected Callback callback;
		protected Object payload;
		protected boolean repeat;
		protected int delay;

		public Task(Callback callback, Object payload, boolean repeat, int delay) {
			super();
			this.callback = callback;
			this.payload = payload;
			this.repeat = repeat;
			this.delay = delay;
		}
		
		@Override
		public int hashCode() {
			// Identity equality means each schedule call adds its own entry, even for the same
			// callback, instead of replacing an earlier one.
			return this.callback.getClass().getName().hashCode();
		}
		
		@Override
		public boolean equals(Object obj) {
			if(!obj.getClass().equals(this.getClass())) return false;
			return this==obj;
		}
	}
	protected TimedQueue<Task> queue;
	/**
	 * 构造函数
	 */
	public TaskScheduler() {
		this.queue = new TimedQueue<>();
		setDaemon(true);
	}
	
	/**
	 * 加入任务
	 * @param callback 回调接口
	 * @param context 回调上下文
	 * @param repeat true 重复执行，false 执行一次
	 * @param delay 延时毫秒数
	 */
	public void schedule(Callback callback, Object context, boolean repeat, int delay) {
		Task task = new Task(callback, context, repeat, delay);
		synchronized (this.queue) {
			this.queue.putWithDelay(task, delay);
		}
	}
	
	/**
	 * 加入无上下文、重复执行的任务
	 * @param callback 回调接口
	 * @param delay 延时毫秒数
	 */
	public void scheduleOnce(Callback callback, int delay) {
		// Passes repeat=true, so the callback keeps running with a null context at each delay.
		this.schedule(callback, null, true, delay);
	}
	
	/**
	 * 调度任务
	 * @param task 工作任务
	 */
	protected void dispatch(Task task) {
		this.schedule(task.callback, task.payload, task.repeat, task.delay);
	}
	
	/**
	 * 线程入口
	 */
	@Override
	public void run() {
		ArrayList<Task> tasks;
		for(;;) {
			try {
				Thread.sleep(500);
				
				synchronized (this.queue) {
					tasks = this.queue.pollExpired(-1);
				}
				if(tasks==null||tasks.isEmpty()) continue;
				for (Task task : tasks) {
					if(task==null||task.callback==null) continue;
					try {
						task.callback.accept(task.payload);
					} catch (Throwable e) {
					}
					if(task.repeat) {
						this.dispatch(task);
					}
				}
			} catch (Throwable e) {
			}
		}
	}
}
