/*
 * Fetches one page of votes from vote/api/list. Paging goes through headers rather than the URL,
 * and each page asks for a fixed 20 items. Gson parses the body into the database Vote type, which
 * is not the service model Vote.
 */
package com.belrebex.framework.service.vote.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.database.generator.Vote;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.List;
import java.util.Map;

public class GetVoteListRequest extends BaseRequest<List<Vote>> {

	/**
	 * The constructor overwrites this "0" default, so a null argument sends a null header value.
	 */
	private String haveCounts = "0";

	public GetVoteListRequest(String haveCounts, final Response.Listener<List<Vote>> listener, final Response.ErrorListener errListener) {
		super(Method.GET, UrlConfig.VOTE_API_BASE + "vote/api/list", listener, errListener);
		this.haveCounts = haveCounts;
	}

	@Override
	protected boolean isGZip() {
		return true;
	}

	@Override
	protected void setHeaderParams(Map<String, String> header) {
		String token = AccountManager.getInstance().getHttpJsonToken();
		header.put("token", token);
		header.put("haveCounts", haveCounts);
		// The page size is fixed here, so haveCounts "0" sends haveCounts=0 and getCounts=20.
		header.put("getCounts", "20");
	}

	@Override
	protected Map<String, String> getPostParams() {
		return null;
	}

	/**
	 * A parse failure is logged and returns null, not an empty list.
	 */
	@Override
	protected List<Vote> parseJson(String json) {
		List<Vote> vo = null;
		try {
			Gson gson = new Gson();
			vo = gson.fromJson(json, new TypeToken<List<Vote>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
}
