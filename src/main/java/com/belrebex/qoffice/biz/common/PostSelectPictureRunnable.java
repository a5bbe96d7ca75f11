/*
 * Sends the awaiting task's list, serialized to JSON, as the "selectPicture" result through
 * AsyncBridgeManager, on the handler that AwaitAndPostRunnable posts to.
 */
package com.belrebex.qoffice.biz.common;

import com.belrebex.qoffice.biz.common.jsbridge.ActionResult;
import com.belrebex.qoffice.biz.common.jsbridge.AsyncBridgeManager;
import com.belrebex.qoffice.util.AppHelper;

class PostSelectPictureRunnable implements Runnable {

	final AwaitAndPostRunnable task;

	PostSelectPictureRunnable(AwaitAndPostRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		AsyncBridgeManager
				.getInstance()
				.post("selectPicture",
						new ActionResult(AppHelper.toJson2((Object) task.list)));
	}
}
