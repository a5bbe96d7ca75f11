// Stand-in: the served volley 1.0.19 VolleyError, shadowed here to carry the int field code that the app's patched Volley had.
package com.android.volley;

/**
 * An error of a Volley request. code is the error code the app puts on it (the server's "code" or
 * the HTTP status); it stays 0 where nothing sets it.
 */
public class VolleyError extends Exception {

	public final NetworkResponse networkResponse;

	public int code;

	private long networkTimeMs;

	public VolleyError() {
		networkResponse = null;
	}

	public VolleyError(NetworkResponse response) {
		networkResponse = response;
	}

	public VolleyError(String exceptionMessage) {
		super(exceptionMessage);
		networkResponse = null;
	}

	public VolleyError(String exceptionMessage, Throwable reason) {
		super(exceptionMessage, reason);
		networkResponse = null;
	}

	public VolleyError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}

	void setNetworkTimeMs(long networkTimeMs) {
		this.networkTimeMs = networkTimeMs;
	}

	public long getNetworkTimeMs() {
		return networkTimeMs;
	}
}
