/*
 * Static wrappers that send protocol-layer messages to Android Log under one tag, one per level;
 * log() writes at debug level.
 */
package com.belrebex.aace;

import android.util.Log;

/**
 * 协议层日志
 */
public class Logger {
	public static final String TAG = "aace";

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
