// Stand-in for the QQ SDK's Tencent client: the QQ app is not here, so each share ends at once in onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	/** Error code of a share that cannot reach the QQ app. */
	public static final int ERROR_QQ_NOT_AVAILABLE = -1;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		notAvailable(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		notAvailable(listener);
	}

	/** Holds nothing, so there is nothing to free. */
	public void releaseResource() {
	}

	private void notAvailable(IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not available", null));
		}
	}
}
