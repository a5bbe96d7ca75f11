/*
 * Asks the ssoAuth endpoint for one string value for an app code and ecid. Identity is sent in
 * headers, and the result is read from the "ssoAuth" field of the JSON reply.
 */
package com.belrebex.framework.service.appcenter.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

import org.json.JSONObject;

public class GetSsoauthRequest extends BaseRequest<String> {
	
	private String appCode;
	private String ecid;
	
	public GetSsoauthRequest(Response.Listener<String> listener,
			Response.ErrorListener errorListener, String appCode, String ecid) {
		super(0, UrlConfig.APPCENTER_API_BASE + "appCenter/auth/ssoAuth", listener, errorListener);
		this.appCode = appCode;
		this.ecid = ecid;
	}

	@Override
	protected void setHeaderParams(Map<String, String> headers) {
		headers.put("token", AccountManager.getInstance().getHttpJsonToken());
		headers.put("os","android");
		String hwToken = AccountManager.getInstance().getHwToken();
		if (!TextUtils.isEmpty(hwToken)) {
			headers.put("hwToken", hwToken);
		}
		// ecid and appCode are sent together or not at all: if either one is empty, neither header
		// is added.
		if (!TextUtils.isEmpty(ecid) && !TextUtils.isEmpty(appCode)) {
			headers.put("ecid", ecid);
			headers.put("appCode", appCode);
		}
	}

	@Override
	protected Map<String, String> getPostParams() {
		return null;
	}

	@Override
	protected String parseJson(String json) {
		String result = null;
		try {
			JSONObject object = new JSONObject(json);
			// A missing field or a non-string value throws; the exception is caught, so the
			// listener gets null.
			result = (String) object.get("ssoAuth");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected boolean isGZip() {
		return true;
	}
}
