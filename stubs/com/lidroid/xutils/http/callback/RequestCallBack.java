// Stand-in for xUtils 2's RequestCallBack: what an HttpUtils request reports, on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** Whatever the caller hands in to tell its requests apart. */
	protected final Object userTag;

	public RequestCallBack() {
		this(null);
	}

	public RequestCallBack(Object userTag) {
		this.userTag = userTag;
	}

	/**
	 * Progress of the reply: current of total bytes (total is -1 when the server does not say),
	 * at most about once a second and once at the end.
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
