package com.belnevio.freeza.util;

import android.util.Log;

/**
 * Log output of the app, by level, over android.util.Log.
 */
public class Logger {

	public static void log(String tag, String msg) {
		// Log throws on a null message; String.valueOf logs it as "null" instead.
		Log.i(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg, Throwable tr) {
		Log.i(tag, String.valueOf(msg), tr);
	}

	/**
	 * Logs msg made by String.format from format and args.
	 */
	public static void logf(String tag, String format, Object... args) {
		// Uses the default locale. A format that does not match args throws IllegalFormatException
		// to the caller.
		Log.i(tag, String.format(format, args));
	}

	/**
	 * The same info level as log; only the name differs.
	 */
	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
