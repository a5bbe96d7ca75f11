/*
 * POSTs the current user's chosen options for a vote as the form fields voteId and optionIdArr,
 * with the login token in a header. The response body is ignored, so the listener receives null on
 * success.
 */
package com.belrebex.framework.service.vote.request;

import com.android.volley.Response;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class CastVoteRequest extends BaseRequest<Void> {
    private String voteId;
    private String optionIdArr;

    /**
     * optionIdArr goes to the server as given; this class does not build or check its format.
     */
    public CastVoteRequest(String votedId, String optionIdArr,
                                   final Response.Listener<Void> listener,
                                   final Response.ErrorListener errListener) {
        super(Method.POST, UrlConfig.VOTE_API_BASE + "vote/api/myOption", listener, errListener);

        this.voteId = votedId;
        this.optionIdArr = optionIdArr;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    protected void setHeaderParams(Map<String, String> header) {
        String token = AccountManager.getInstance().getHttpJsonToken();
        header.put("token", token);
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("voteId", voteId);
        params.put("optionIdArr", optionIdArr);
        return params;
    }

    /**
     * Nothing in the body is read; only success or failure reaches the caller.
     */
    @Override
    protected Void parseJson(String json) {
        return null;
    }
}
