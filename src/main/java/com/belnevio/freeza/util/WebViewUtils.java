package com.belnevio.freeza.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache and cookies of the app's web views.
 */
public class WebViewUtils {

	/**
	 * Empties the web views' cache, on disk too.
	 */
	public static void clearCache(Context context) {
		// The web view cache is shared by the app, so a throwaway WebView clears it for all.
		// Creating a WebView needs the UI thread.
		new WebView(context).clearCache(true);
	}

	/**
	 * Sets each cookie "name=value" for url and writes them to storage.
	 */
	public static void syncCookies(Context context, String url, HashMap<String, String> cookies) {
		CookieManager cookieManager = CookieManager.getInstance();
		// Turned on for all the app's web views, not just for url.
		cookieManager.setAcceptCookie(true);
		if (cookies != null) {
			for (Map.Entry<String, String> cookie : cookies.entrySet()) {
				// Name and value go in as given, not encoded, with one setCookie call per entry.
				cookieManager.setCookie(url, cookie.getKey() + "=" + cookie.getValue());
			}
		}
		// Writes the cookies to storage now instead of at some later point.
		cookieManager.flush();
	}
}
