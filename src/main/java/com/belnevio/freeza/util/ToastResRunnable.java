/*
 * Shows a short toast for a string resource id when run, so a non-main thread can post it to the
 * main looper.
 */
package com.belnevio.freeza.util;

import android.content.Context;
import android.widget.Toast;

final class ToastResRunnable implements Runnable{

	final Context context;
	
	final int resId;

	
	ToastResRunnable(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}
	
	@Override
	public void run() {
		Toast.makeText(context, resId,Toast.LENGTH_SHORT).show();
	}

}
