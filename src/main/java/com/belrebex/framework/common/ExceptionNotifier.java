/*
 * Runnable that holds a callback, code and message captured when posted, and passes the code and
 * message to the callback's onException when run.
 */
package com.belrebex.framework.common;

import com.belrebex.framework.service.ApiCallback;

final class ExceptionNotifier implements Runnable {
	final ApiCallback callback;
	final String message;
	final int code;
	ExceptionNotifier(final ApiCallback callback, final int code, final String message){
		this.callback = callback;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		// With a null callback the run does nothing.
		if(callback != null){
			callback.onException(code, message);
		}
	}
}
