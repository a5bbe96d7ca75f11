// Stand-in for xUtils 2's LogUtils: debug, error and info lines through android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {

	private static final String TAG = "xUtils";

	private LogUtils() {
	}

	public static void d(String content) {
		Log.d(TAG, content);
	}

	public static void e(String content) {
		Log.e(TAG, content);
	}

	public static void i(String content) {
		Log.i(TAG, content);
	}
}
