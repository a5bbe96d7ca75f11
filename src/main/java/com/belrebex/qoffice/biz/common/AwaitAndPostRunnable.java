/*
 * Blocks a worker thread until the latch reaches zero, then posts a PostSelectPictureRunnable to
 * the app handler so the collected list is sent from there.
 */
package com.belrebex.qoffice.biz.common;

import com.belnevio.freeza.AppRuntime;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class AwaitAndPostRunnable implements Runnable {

	final CommonWebviewFragment fragment;

	final CountDownLatch latch;

	final List list;

	AwaitAndPostRunnable(CommonWebviewFragment fragment, CountDownLatch latch, List list) {
		this.fragment = fragment;
		this.latch = latch;
		this.list = list;
	}

	@Override
	public void run() {
		try {
			// If interrupted, the trace is printed and nothing is posted.
			latch.await();
			AppRuntime.getInstance().getHandler()
					.post(new PostSelectPictureRunnable(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}
