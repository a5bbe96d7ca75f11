/*
 * Requests the subscibeApps list and parses it into one HWApp that holds the subscibe and
 * notSubscibe AppInfo lists. Headers come from AccountManager as in the app-list request, but with
 * apiVer 7 and no orgId header. Only an HTTP 200 response goes through normal parsing; any other
 * status becomes an error that carries that status code.
 */
package com.belrebex.framework.service.appcenter.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.appcenter.model.HWApp;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Locale;
import java.util.Map;

public class GetHWAppsRequest extends BaseRequest<HWApp> {

	public GetHWAppsRequest(Response.Listener<HWApp> listener,
			Response.ErrorListener errorListener) {
		super(0, UrlConfig.APPCENTER_API_BASE + "appCenter/query/subscibeApps", listener, errorListener);
	}
	
	@Override
	protected void setHeaderParams(Map<String, String> headers) {
		headers.put("token", AccountManager.getInstance().getHttpJsonToken());
		headers.put("os","android");
		headers.put("appVersion", "1.0.0");
		if (UrlConfig.LOCALE == Locale.ENGLISH) headers.put("language", "en");
		String hwToken = AccountManager.getInstance().getHwToken();
		if (!TextUtils.isEmpty(hwToken)) {
			headers.put("hwToken", hwToken);
		}
		String ecids = AccountManager.getInstance().getEccodes();
		if (!TextUtils.isEmpty(ecids)) {
			headers.put("ecids", ecids);
		}
		headers.put("apiVer", "7");
		
		headers.put("orgType", UrlConfig.APP_SOURCE + "");
	}

	@Override
	protected Map<String, String> getPostParams() {
		return null;
	}

	@Override
	protected HWApp parseJson(String json) {
		HWApp appInfos = null;
		// Any parse error is printed and the result stays null.
		try {
			Gson gson = new Gson();
			appInfos = gson.fromJson(json, new TypeToken<HWApp>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appInfos;
	}
	
	@Override
	protected Response<HWApp> parseNetworkResponse(NetworkResponse response) {
		Response<HWApp> result;
		// Non-200 responses skip body parsing. A VolleyError is created with its code set to the
		// status, so a 500 gives an error with code 500, and it is returned through
		// Response.error.
		if (response.statusCode == 200) {
		     result=super.parseNetworkResponse(response);
		}else {
			VolleyError error = new VolleyError();
			error.code = response.statusCode;
			result = Response.error(error);
		}
		return result;
	}
	
	@Override
	protected boolean isGZip() {
		return true;
	}
}
