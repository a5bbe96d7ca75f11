/*
 * Fetches the app-center app list and names the caller only through headers built from
 * AccountManager state. The gzip-flagged JSON response becomes a list of AppInfo through Gson.
 * Header values that may be missing are either left out or replaced by a default. A response that
 * fails to parse gives null instead of throwing.
 */
package com.belrebex.framework.service.appcenter.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.appcenter.AppInfo;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppCenterRequest extends BaseRequest<List<AppInfo>> {

	public AppCenterRequest(Response.Listener<List<AppInfo>> listener,
			Response.ErrorListener errorListener) {
		super(0, UrlConfig.APPCENTER_API_BASE + "appCenter/query/appsList", listener, errorListener);
	}
	
	@Override
	protected void setHeaderParams(Map<String, String> headers) {
		headers.put("token", AccountManager.getInstance().getHttpJsonToken());
		headers.put("os","android");
		headers.put("appVersion", "1.0.0");
		headers.put("apiVer", "8");
		// language is sent only for English; any other locale sends no language header.
		if (UrlConfig.LOCALE == Locale.ENGLISH) {
			headers.put("language", "en");
		}
		String hwToken = AccountManager.getInstance().getHwToken();
		if (!TextUtils.isEmpty(hwToken)) {
			headers.put("hwToken", hwToken);
		}
		String ecids = AccountManager.getInstance().getEccodes();
		if (!TextUtils.isEmpty(ecids)) {
			headers.put("ecids", ecids);
		}
		
		headers.put("orgType", UrlConfig.APP_SOURCE + "");
		List<Long> orgIds = AccountManager.getInstance().getOrgIds();
		// A non-empty org id list is sent as a JSON array, for example [12,34]. A null or empty
		// list sends "0".
		if (orgIds != null && orgIds.size() > 0) {
			headers.put("orgId", new Gson().toJson(orgIds));
		} else {
			headers.put("orgId", "0");
		}
	}

	@Override
	protected Map<String, String> getPostParams() {
		return null;
	}

	@Override
	protected List<AppInfo> parseJson(String json) {
		List<AppInfo> appInfos = null;
		// Parse failures are printed and swallowed, so the listener may receive null.
		try {
			Gson gson = new Gson();
			appInfos = gson.fromJson(json, new TypeToken<List<AppInfo>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appInfos;
	}
	
	@Override
	protected boolean isGZip() {
		return true;
	}
}
