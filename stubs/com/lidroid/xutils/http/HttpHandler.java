// Stand-in for xUtils 2's HttpHandler: runs one HttpUtils request over HttpURLConnection and can be cancelled.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request on a worker thread. Its callbacks run on the main thread; after cancel() none runs.
 * A download that is resumed and already complete (HTTP 416) counts as a success.
 */
public class HttpHandler<T> implements Runnable {

	public enum State {
		WAITING, LOADING, SUCCESS, FAILURE, CANCELLED
	}

	private static final long LOADING_INTERVAL_MS = 1000;

	private final HttpRequest.HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final boolean autoResume;
	private final RequestCallBack<T> callBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile State state = State.WAITING;
	private long lastLoadingTime;

	public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, File target,
			boolean autoResume, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.autoResume = autoResume;
		this.callBack = callBack;
	}

	public State getState() {
		return state;
	}

	/** Stops the transfer at its next block; no callback runs after this. */
	public void cancel() {
		state = State.CANCELLED;
	}

	@Override
	public void run() {
		if (state == State.CANCELLED) {
			return;
		}
		state = State.LOADING;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			long resumeFrom = target != null && autoResume && target.exists() ? target.length() : 0;
			if (resumeFrom > 0) {
				connection.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
			}
			if (params != null) {
				for (String[] header : params.headers) {
					connection.addRequestProperty(header[0], header[1]);
				}
				writeBody(connection, params.bodyEntity);
			}
			int status = connection.getResponseCode();
			if (status == 416 && resumeFrom > 0) {
				succeed(target);
				return;
			}
			if (status >= 300) {
				String message = connection.getResponseMessage();
				fail(new HttpException(status, message), message);
				return;
			}
			long total = connection.getContentLengthLong();
			InputStream in = connection.getInputStream();
			try {
				if (target == null) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (copy(in, body, total, 0)) {
						succeed(body.toString("UTF-8"));
					}
				} else {
					boolean append = status == HttpURLConnection.HTTP_PARTIAL;
					long done = append ? resumeFrom : 0;
					OutputStream out = new FileOutputStream(target, append);
					try {
						if (copy(in, out, total < 0 ? total : total + done, done)) {
							succeed(target);
						}
					} finally {
						out.close();
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			fail(new HttpException(e), e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void writeBody(HttpURLConnection connection, HttpEntity entity) throws IOException {
		if (entity == null) {
			return;
		}
		if (connection.getRequestProperty("Content-Type") == null && entity.getContentType() != null) {
			connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
		}
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		try {
			entity.writeTo(out);
		} finally {
			out.close();
		}
	}

	/** Copies in to out, reporting progress; false when cancelled on the way. */
	private boolean copy(InputStream in, OutputStream out, long total, long done) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			if (state == State.CANCELLED) {
				return false;
			}
			out.write(buffer, 0, count);
			done += count;
			if (SystemClock.uptimeMillis() - lastLoadingTime >= LOADING_INTERVAL_MS) {
				loading(total, done);
			}
		}
		loading(total, done);
		return state != State.CANCELLED;
	}

	private void loading(final long total, final long current) {
		lastLoadingTime = SystemClock.uptimeMillis();
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void succeed(Object result) {
		state = State.SUCCESS;
		final ResponseInfo<T> responseInfo = new ResponseInfo<T>((T) result);
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(responseInfo);
			}
		});
	}

	private void fail(final HttpException error, final String msg) {
		if (state == State.CANCELLED) {
			return;
		}
		state = State.FAILURE;
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	private void post(final Runnable delivery) {
		if (callBack == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (state != State.CANCELLED) {
					delivery.run();
				}
			}
		});
	}
}
