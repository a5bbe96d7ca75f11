/*
 * Sends one app code and a subscibe flag to the appCenter/subscibe/addOrDel endpoint. Every value
 * travels in HTTP headers with no body, and the listener gets no parsed value.
 */
package com.belrebex.framework.service.appcenter.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class AddOrDelRequest extends BaseRequest<Void> {

	private String appCode;
	private boolean subscibe;
	private String ecid;

	public AddOrDelRequest(String appCode, boolean subscibe, String ecid, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
		super(0, UrlConfig.APPCENTER_API_BASE + "appCenter/subscibe/addOrDel", listener, errorListener);
		this.appCode = appCode;
		this.subscibe = subscibe;
		this.ecid = ecid;
	}
	
	@Override
	protected void setHeaderParams(Map<String, String> headers) {
		headers.put("token", AccountManager.getInstance().getHttpJsonToken());
		headers.put("appCode", appCode);
		// The flag is sent as a string: true becomes "1" and false becomes "0".
		headers.put("subscibe", subscibe ? "1" : "0");
		headers.put("os","android");
		headers.put("appVersion", "1.0.0");
		// ecid and hwToken are optional: each is added only when non-empty, so the header is left
		// out rather than sent blank.
		if (!TextUtils.isEmpty(ecid)) {
			headers.put("ecid", ecid);
		}
		String hwToken = AccountManager.getInstance().getHwToken();
		if (!TextUtils.isEmpty(hwToken)) {
			headers.put("hwToken", hwToken);
		}
		headers.put("orgType", UrlConfig.APP_SOURCE + "");
	}

	@Override
	protected Map<String, String> getPostParams() {
		return null;
	}

	@Override
	protected Void parseJson(String json) {
		// The response body is ignored and success is reported with null.
		return null;
	}
}
