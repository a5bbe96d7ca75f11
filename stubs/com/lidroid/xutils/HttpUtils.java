// Stand-in for xUtils 2's HttpUtils: sends requests and downloads files over HttpURLConnection on a small pool of worker threads.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	/**
	 * Sends params' headers and body entity to url; the callback gets the reply body as a String.
	 */
	public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		HttpHandler<String> handler = new HttpHandler<String>(method, url, params, null, false, callBack);
		EXECUTOR.execute(handler);
		return handler;
	}

	/**
	 * Downloads url into the file target; with autoResume a file already there is continued from its
	 * length. The callback gets the file.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, new File(target),
				autoResume, callBack);
		EXECUTOR.execute(handler);
		return handler;
	}
}
