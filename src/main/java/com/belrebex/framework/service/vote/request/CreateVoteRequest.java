/*
 * POSTs a new vote built from a Vote object as URL-encoded form fields, with gzip enabled. The
 * token and the isFromIm flag travel as headers. The fields come from Vote's getters, flags and
 * JSON helpers, so the attender list sent always includes the current user. Gson parses the
 * response into RespCreateVote, and the listener receives null if that parse fails.
 */
package com.belrebex.framework.service.vote.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.vote.model.RespCreateVote;
import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class CreateVoteRequest extends BaseRequest<RespCreateVote> {

	private Vote	vote;
	private boolean isFromIm;

	public CreateVoteRequest(Vote vote,boolean isFromIm,
			final Response.Listener<RespCreateVote> listener, final Response.ErrorListener errListener) {
		super(Method.POST, UrlConfig.VOTE_API_BASE + "vote/api/new", listener, errListener);
		this.vote = vote;
		this.isFromIm = isFromIm;
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded";
	}

	@Override
	protected void setHeaderParams(Map<String, String> header) {
		String token = AccountManager.getInstance().getHttpJsonToken();
		header.put("token", token);
		// The boolean is sent as the text "true" or "false".
		header.put("isFromIm", isFromIm+"");
	}

	@Override
	protected boolean isGZip() {
		return true;
	}

	@Override
	protected Map<String, String> getPostParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subject", vote.getSubject());
		params.put("optCanSelect", vote.getOptCanSelect() + "");
		// A null end time turns into the text "null" because of the string concatenation.
		params.put("endTime", vote.getEndTime() + "");
		params.put("isAnonymous", vote.isAnonymous + "");
		params.put("isShowResultToAtt", vote.isShowResultToAtt + "");
		params.put("isShowRsltOnlyOtd", vote.isShowRsltOnlyOtd + "");
		params.put("options", vote.getOptionJson());
		// Dedupes the attenders by uid and adds the creator's own id.
		params.put("attenders", vote.getVoteMemberJson());
		return params;
	}

	/**
	 * A parse failure is logged and yields null instead of an error.
	 */
	@Override
	protected RespCreateVote parseJson(String json) {
		RespCreateVote vo = null;
		try {
			Gson gson = new Gson();
			vo = gson.fromJson(json, RespCreateVote.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
}
