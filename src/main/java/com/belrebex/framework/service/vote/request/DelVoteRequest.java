/*
 * Removes a vote with the token header and no body; isForAll picks the form of the request.
 */
package com.belrebex.framework.service.vote.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.Map;

public class DelVoteRequest extends BaseRequest<Void> {

	public DelVoteRequest(boolean isForAll, String id, final Response.Listener<Void> listener, final Response.ErrorListener errListener) {
		// When isForAll is true this sends DELETE to vote/api/{id}; when it is false it sends PUT
		// to vote/api/{id}/attDel. For example, id "7" with false gives PUT vote/api/7/attDel.
		super(isForAll ? Method.DELETE : Method.PUT, UrlConfig.VOTE_API_BASE + "vote/api/" + id + (isForAll ? "" : "/attDel"), listener, errListener);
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

	@Override
	protected Void parseJson(String json) {
		return null;
	}
}
