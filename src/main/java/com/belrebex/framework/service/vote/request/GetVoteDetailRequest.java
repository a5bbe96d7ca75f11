/*
 * GETs vote/api/{id}/detail with the token header and gzip, and Gson parses the body into a Vote.
 * parseNetworkResponse passes only status 200 on to BaseRequest's normal parsing. Any other status
 * becomes a VolleyError that carries the status code in code.
 */
package com.belrebex.framework.service.vote.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class GetVoteDetailRequest  extends BaseRequest<Vote>{

	public GetVoteDetailRequest(String id, final Response.Listener<Vote> listener, final Response.ErrorListener errListener) {
		super(Method.GET, UrlConfig.VOTE_API_BASE + "vote/api/"+id+"/detail", listener, errListener);
	}

	@Override
	protected boolean isGZip() {
		return true;
	}

	@Override
	protected void setHeaderParams(Map<String, String> header) {
		String token = AccountManager.getInstance().getHttpJsonToken();
		header.put("token", token);
	}

	@Override
	protected Map<String, String> getPostParams() {
		return null;
	}

	/**
	 * A JSON parse failure is logged and returns null, so the listener can receive a null Vote
	 * even after a 200.
	 */
	@Override
	protected Vote parseJson(String json) {
		Vote vo = null;
		try {
			Gson gson = new Gson();
			vo = gson.fromJson(json,new TypeToken<Vote>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

	/**
	 * For example, a 404 reaches the error listener with error.code 404, and the body is never
	 * parsed.
	 */
	@Override
	protected Response<Vote> parseNetworkResponse(NetworkResponse response) {
		Response<Vote> networkResponse;
		if (response.statusCode == 200) {
			networkResponse = super.parseNetworkResponse(response);
		} else {
			VolleyError error = new VolleyError();
			error.code = response.statusCode;
			networkResponse = Response.error(error);
		}
		return networkResponse;
	}
}
