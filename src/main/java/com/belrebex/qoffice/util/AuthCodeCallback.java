/*
 * Handles the reply to a request for a sign-on code. On success the code is added to the prepared
 * intent and the activity is started from context. On failure the server's message is shown as a
 * toast on toastContext.
 */
package com.belrebex.qoffice.util;

import android.content.Context;
import android.content.Intent;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ApiCallback;

/**
 * Starts an app of the app centre with the single sign-on code the server gave for it.
 */
class AuthCodeCallback implements ApiCallback<String> {

	/**
	 * Extra key under which the started activity finds the code.
	 */
	static final String EXTRA_AUTH_CODE = "authCode";

	private final Context context;
	private final Intent intent;
	private final Context toastContext;

	AuthCodeCallback(Context context, Intent intent, Context toastContext) {
		this.context = context;
		this.intent = intent;
		this.toastContext = toastContext;
	}

	@Override
	public void onDataReceived(String code) {
		intent.putExtra(EXTRA_AUTH_CODE, code);
		context.startActivity(intent);
	}

	@Override
	public void onException(int errorCode, String msg) {
		ToastUtils.showToast(toastContext, msg);
	}

	@Override
	public void onProgress(Object object, int percent) {
	}
}
