/*
 * Shows a short toast with the given text when run, so ToastUtils can post it from a non-main
 * thread to the main looper.
 */
package com.belnevio.freeza.util;

import android.content.Context;
import android.widget.Toast;

final class ToastTextRunnable implements Runnable{

	final Context context;
	
	final String message;

	
	ToastTextRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
	}

}
