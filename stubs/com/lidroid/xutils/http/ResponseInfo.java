// Stand-in for xUtils 2's ResponseInfo: the result of a finished HttpUtils request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	/** The reply body of a send, or the file of a download. */
	public final T result;

	ResponseInfo(T result) {
		this.result = result;
	}
}
