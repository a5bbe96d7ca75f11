/*
 * GETs vote/api/{id}/opt/who with the token header and parses the body into a list of Option
 * results with Gson. Unlike the other vote GET requests, this one does not override isGZip.
 */
package com.belrebex.framework.service.vote.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.vote.model.Option;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Map;

public class GetVoteResultRequest  extends BaseRequest<List<Option>>{

	public GetVoteResultRequest(String id,
			final Response.Listener<List<Option>> listener, final Response.ErrorListener errListener) {
		super(Method.GET, UrlConfig.VOTE_API_BASE + "vote/api/"+id+"/opt/who", listener,
				errListener);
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
	 * A parse failure is logged and returns null, not an empty list.
	 */
	@Override
	protected List<Option> parseJson(String json) {
		List<Option> vo = null;
		try {
			Gson gson = new Gson();
			vo = gson.fromJson(json,new TypeToken<List<Option>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}


}
