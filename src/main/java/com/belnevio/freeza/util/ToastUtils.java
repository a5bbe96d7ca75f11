/*
 * Shows short toasts from any thread: on the main looper thread the toast appears at once,
 * otherwise a ToastTextRunnable or ToastResRunnable is posted to a Handler on the main looper.
 */
package com.belnevio.freeza.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

	public static void showToast(Context context, String text) {
		if(Looper.getMainLooper() == Looper.myLooper()){
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}else{
			new Handler(Looper.getMainLooper()).post(new ToastTextRunnable(context, text));
		}
	}

	public static void showToast(Context context, int res) {
		if(Looper.getMainLooper() == Looper.myLooper()){
			Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
		}else{
			new Handler(Looper.getMainLooper()).post(new ToastResRunnable(context, res));
		}
	}
}
